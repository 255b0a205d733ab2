/*
 * Draws the app's own splash inside a FrameLayout built from a QfqRespSelfAd. start adds the
 * picture, an optional text band and a skip label, then posts tick, which lowers remaining once
 * per second on the main handler. The listener hears show, click, skip, time-over and error, but
 * the view never removes itself, so whoever receives those calls must. The listener has to be set
 * before start, because start reports onAdShow or onError synchronously.
 */
package sdk.ads.core.tool.own;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ad.listener.SelfSplashAdInteractionListener;
import ad.select.DensityUtil;
import ad.select.ImageLoader;
import app.ad.callback.AdUtils;
import app.sdk.base.tool.model.res.QfqRespSelfAd;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdEntity;

/**
 * The app's own splash: the first "Ads/List" item's picture filling the view with a skip button
 * counting down; at zero the splash times over. Originality style 1 also shows the item's title
 * and content at the bottom. A tap opens the item's page.
 */
public class QfqSelfSplashAd extends FrameLayout {
    /**
     * Countdown length in seconds, and the first number on the skip label.
     */
    public static final int SECONDS = 5;

    public final Activity activity;
    public final QfqRespSelfAd response;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TextView skipView;
    public SelfSplashAdInteractionListener listener;
    public int remaining = SECONDS;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Starting from 5, the label goes 4, 3, 2, 1 on successive seconds. The run five
            // seconds after start reaches 0, calls onAdTimeOver and posts nothing more.
            remaining--;
            if (remaining <= 0) {
                if (listener != null) {
                    listener.onAdTimeOver();
                }
                return;
            }
            skipView.setText("跳过 " + remaining);
            handler.postDelayed(this, 1000);
        }
    };

    public QfqSelfSplashAd(Activity activity, QfqRespSelfAd response) {
        super(activity);
        this.activity = activity;
        this.response = response;
        setBackgroundColor(Color.WHITE);
        // Built here but added only in start, after the picture, so it sits on top of it.
        skipView = new TextView(activity);
        skipView.setTextColor(Color.WHITE);
        skipView.setBackgroundColor(0x99000000);
        int pad = DensityUtil.dp2px(activity, 8);
        skipView.setPadding(pad * 2, pad, pad * 2, pad);
    }

    public void setAdInteractionListener(SelfSplashAdInteractionListener listener) {
        this.listener = listener;
    }

    public void start() {
        // A null response, model or list is treated as having no ads.
        List<QfqAdEntity.QfqAdInfo> ads = response == null || response.getModel() == null ? null : response.getModel().getAdsList();
        if (ads == null || ads.isEmpty()) {
            if (listener != null) {
                // Reports error code 1100; nothing is added to the view in this case.
                listener.onError(1100, "启动图异常");
            }
            return;
        }
        // Only the first item is shown; any others in the list are ignored.
        final QfqAdEntity.QfqAdInfo ad = ads.get(0);
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // -1 is MATCH_PARENT in both directions, so the picture fills the splash.
        addView(imageView, new LayoutParams(-1, -1));
        ImageLoader.loadImage(activity, imageView, ad.getBanner());
        if (response.getOriginalityStyle() == 1) {
            TextView text = new TextView(activity);
            text.setText(ad.getTitle() + "\n" + ad.getContent());
            text.setTextColor(Color.WHITE);
            text.setBackgroundColor(0x99000000);
            int pad = DensityUtil.dp2px(activity, 16);
            text.setPadding(pad, pad, pad, pad);
            // A height of -2 is WRAP_CONTENT; the band sits at the bottom over the picture.
            addView(text, new LayoutParams(-1, -2, Gravity.BOTTOM));
        }
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked();
                }
                // Opens the item's URL with type 0 after telling the listener; the countdown keeps
                // running.
                AdUtils.openAdPage(0, ad.getUrl(), null, activity);
            }
        });
        skipView.setText("跳过 " + remaining);
        skipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping stops the countdown, so onAdTimeOver is not also reported after
                // onAdSkip.
                handler.removeCallbacks(tick);
                if (listener != null) {
                    listener.onAdSkip();
                }
            }
        });
        int margin = DensityUtil.dp2px(activity, 16);
        LayoutParams lp = new LayoutParams(-2, -2, Gravity.TOP | Gravity.END);
        // The doubled top margin keeps the label further from the top edge than from the side.
        lp.setMargins(margin, margin * 2, margin, margin);
        addView(skipView, lp);
        if (listener != null) {
            listener.onAdShow();
        }
        // The first tick comes one second after the splash shows.
        handler.postDelayed(tick, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A splash taken off the screen no longer counts down.
        handler.removeCallbacks(tick);
    }
}
