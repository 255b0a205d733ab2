/*
 * Inflates the large-picture item layout once at construction, and fills it in render() from the
 * first ad of the response. The listener field is read when each event fires, so it can be set
 * before or after render. With no ads, render reports onError(1000, ...) and leaves the view
 * unfilled. Otherwise it binds title, content and picture, sizes the picture to the width, and
 * wires a click that reports onAdClicked before opening the ad's URL. Finally it posts onAdShow.
 */
package app.sdk.base.tool.own;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ad.listener.SelfFeedAdInteractionListener;
import ad.select.ImageLoader;
import app.ad.callback.AdUtils;
import app.sdk.base.tool.model.res.QfqRespSelfAd;
import app.sdk.core.R;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdEntity;

/**
 * The app's own feed ad: the first "Ads/List" item as a large-picture item (title, picture,
 * content) of the given width. A tap opens the item's page.
 */
public class QfqSelfFeedAd {
    public final Activity activity;
    public final QfqRespSelfAd response;
    public final int width;
    public final View adView;
    /**
     * Optional. Every callback site checks for null.
     */
    public SelfFeedAdInteractionListener listener;

    public QfqSelfFeedAd(Activity activity, QfqRespSelfAd response, int width) {
        this.activity = activity;
        this.response = response;
        this.width = width;
        // Inflated without a parent, so the layout's own root layout parameters are not applied
        // until a caller adds the view to a container.
        this.adView = LayoutInflater.from(activity).inflate(R.layout.qfq_listitem_ad_large_pic, null);
    }

    public View getAdView() {
        return adView;
    }

    public void setAdInteractionListener(SelfFeedAdInteractionListener listener) {
        this.listener = listener;
    }

    public SelfFeedAdInteractionListener getInteractionListener() {
        return listener;
    }

    public void render() {
        // A null response, null model or null list is handled the same as an empty list.
        List<QfqAdEntity.QfqAdInfo> ads = response == null || response.getModel() == null ? null : response.getModel().getAdsList();
        if (ads == null || ads.isEmpty()) {
            if (listener != null) {
                listener.onError(1000, "信息流异常");
            }
            return;
        }
        // Only the first item is used; any others are ignored.
        final QfqAdEntity.QfqAdInfo ad = ads.get(0);
        ((TextView) adView.findViewById(R.id.tv_listitem_ad_title)).setText(ad.getTitle());
        ((TextView) adView.findViewById(R.id.tv_listitem_ad_desc)).setText(ad.getContent());
        ImageView imageView = adView.findViewById(R.id.iv_listitem_image);
        // The picture keeps the item's proportions at the given width.
        if (width > 0 && ad.getWidth() > 0 && ad.getHeight() > 0) {
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.width = width;
            // Integer arithmetic, multiplied before dividing. For example, width 720 and an ad of
            // 640x320 gives a height of 720*320/640 = 360.
            lp.height = width * ad.getHeight() / ad.getWidth();
            imageView.setLayoutParams(lp);
        }
        ImageLoader.loadImage(activity, imageView, ad.getBanner());
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked();
                }
                AdUtils.openAdPage(0, ad.getUrl(), null, activity);
            }
        });
        // Shown once the view is on the screen (a posted task runs after the view is attached).
        adView.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        });
    }
}
