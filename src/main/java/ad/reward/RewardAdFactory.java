/*
 * Fetches the app's own reward ad list from the own-ads server and shows the first entry as a
 * full-screen overlay on the activity, with a countdown that ticks once a second. create builds
 * and sends the request, and on success play builds the overlay. Events go to the callback
 * inherited from RewardAdWrapper, which is read at each event, so it may be set after create. When
 * the countdown reaches zero the reward is reported through onVideoComplete and the close button
 * appears; tapping it removes the overlay and reports onAdClose.
 */
package ad.reward;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ad.sdk.tool.outer.net.QfqVolleyError;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import ad.api.ApiClient;
import ad.select.AdSelector;
import ad.select.DensityUtil;
import ad.select.ImageLoader;
import ad.select.UrlConfig;
import app.ad.callback.AdUtils;
import app.ads.init.AdSdkManager;
import app.net.volley.Response;
import app.sdk.base.tool.model.res.QfqRespSelfAd;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdEntity;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;

/**
 * The own reward video: the first "Ads/List" item for the ad id is played full screen over the
 * activity for SECONDS seconds; then the reward is due and a close button appears. A tap on the
 * picture opens the item's page.
 */
public class RewardAdFactory extends RewardAdWrapper {
    /**
     * The reward becomes due after this many one-second ticks.
     */
    public static final int SECONDS = 15;

    /**
     * Bound to the main looper, so countdown ticks update the views on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by play before the overlay is attached; the close button removes whatever view this
     * holds.
     */
    public View playView;
    public int remaining;

    @Override
    public void create(final Activity activity, String code, QfqAdInfo adInfo) {
        // appId is the official platform's id from config and codeId the slot's ad id; a
        // JSONException is only printed and the request is still sent.
        JSONObject params = new JSONObject();
        try {
            params.put("appId", AdSelector.getPlatformId("official"));
            params.put("codeId", adInfo.getAdId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The own-ads host, the test one in debug, as for the other own ads.
        String host = AdSdkManager.getInstance().sdkParams != null && AdSdkManager.getInstance().sdkParams.isDebug()
                ? UrlConfig.officialTestBaseUrl : UrlConfig.officialBaseUrl;
        ApiClient.getInstance().postRequest(host, "Ads/List", params, new Response.SuccessListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A null response, a missing model or an empty list all end in error 1200, and
                // nothing is shown.
                QfqRespSelfAd ads = response == null ? null : new Gson().fromJson(response.toString(), QfqRespSelfAd.class);
                List<QfqAdEntity.QfqAdInfo> list = ads == null || ads.getModel() == null ? null : ads.getModel().getAdsList();
                if (list == null || list.isEmpty()) {
                    if (callback != null) {
                        callback.onError(1200, "激励视频异常");
                    }
                    return;
                }
                // Only the first item is played; the rest of the list is ignored.
                play(activity, list.get(0));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(QfqVolleyError error) {
                // Network failures also report 1200, carrying the error's own message.
                if (callback != null) {
                    callback.onError(1200, error.getMessage());
                }
            }
        });
    }

    public final void play(final Activity activity, final QfqAdEntity.QfqAdInfo ad) {
        FrameLayout layer = new FrameLayout(activity);
        layer.setBackgroundColor(Color.BLACK);
        // A clickable layer consumes touches, so taps never reach the activity's views underneath.
        layer.setClickable(true);
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // In these layout params -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
        layer.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
        ImageLoader.loadImage(activity, imageView, ad.getBanner());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onAdClicked();
                }
                // onAdClicked is reported before the item's page is opened.
                AdUtils.openAdPage(0, ad.getUrl(), null, activity);
            }
        });
        int pad = DensityUtil.dp2px(activity, 16);
        TextView title = new TextView(activity);
        title.setText(ad.getTitle());
        title.setTextColor(Color.WHITE);
        title.setPadding(pad, pad, pad, pad);
        layer.addView(title, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        final TextView countdown = new TextView(activity);
        countdown.setTextColor(Color.WHITE);
        countdown.setPadding(pad, pad, pad, pad);
        layer.addView(countdown, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.START));
        final Button close = new Button(activity);
        close.setText("关闭");
        // Hidden until the countdown ends, so the overlay cannot be closed before the reward is
        // due.
        close.setVisibility(View.GONE);
        layer.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) playView.getParent()).removeView(playView);
                if (callback != null) {
                    callback.onAdClose();
                }
            }
        });
        playView = layer;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(layer, new ViewGroup.LayoutParams(-1, -1));
        remaining = SECONDS;
        countdown.setText(remaining + " 秒后可领取奖励");
        if (callback != null) {
            callback.onAdShow();
        }
        // Trace: remaining starts at 15; the first tick, after one second, makes it 14 and
        // reposts; the fifteenth tick makes it 0, shows the reward text, reveals close and calls
        // onVideoComplete once, with no further repost.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                remaining--;
                if (remaining > 0) {
                    countdown.setText(remaining + " 秒后可领取奖励");
                    handler.postDelayed(this, 1000);
                    return;
                }
                countdown.setText("奖励已发放");
                close.setVisibility(View.VISIBLE);
                if (callback != null) {
                    callback.onVideoComplete();
                }
            }
        }, 1000);
    }
}
