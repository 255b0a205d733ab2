/*
 * Loads a Pangle splash ad through the shared ad manager and lays its view over the activity's
 * content. Every failure, whether a bad precondition, a load error, a timeout or a null ad,
 * reaches callback.onError with code 2100 and this helper's key. The last argument of loadSplashAd
 * is the load timeout, 5000 ms here. On skip or time-over the view is taken off the screen before
 * the callback hears of it.
 */
package ad.sdk.core.ads.cache;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import ad.SplashAdProvider;
import ad.select.AdSelector;
import ad.select.DeviceInfo;
import ad.select.Logger;
import app.ads.init.AdSdkManager;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;

/**
 * The template splash: the splash of the platform named by key ("csj", served by Pangle) at the
 * splash position the template gives, laid full screen over the activity. It is taken off the
 * screen on skip or time-over.
 */
public class SplashAdHelper {
    /**
     * isOtherSplash and position are only written to the log and do not change how the ad loads.
     */
    public final boolean isOtherSplash;
    public final int position;
    public final String key;

    public SplashAdHelper(boolean isOtherSplash, int position, String key) {
        this.isOtherSplash = isOtherSplash;
        this.position = position;
        this.key = key;
    }

    public void show(final SplashAdProvider.SplashCallback callback, final Activity activity) {
        Logger.log("SplashAdHelper", key + " position " + position + (isOtherSplash ? " (other splash)" : ""));
        // Only the key "csj" gets an ad info, the platform-level splash id for type 1; any other
        // key leaves adInfo null.
        QfqAdInfo adInfo = "csj".equals(key) ? AdSelector.buildPlatformAdInfo(key, 1) : null;
        if (activity == null || !DeviceInfo.hasAdId(adInfo) || AdSdkManager.getInstance().getAdManager() == null) {
            callback.onError(2100, "启动图异常", key);
            return;
        }
        TTAdNative adNative = AdSdkManager.getInstance().getAdManager().createAdNative(activity);
        // Image and express sizes are both 1080 by 1920; an adPopConfirm of 0 gives download type
        // 0, and any other value gives 1.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(adInfo.getAdId())
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(1080, 1920)
                .setSupportDeepLink(true)
                .setOrientation(1)
                .setDownloadType(AdSdkManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0 : 1)
                .build();
        adNative.loadSplashAd(slot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                callback.onError(2100, message, key);
            }

            @Override
            public void onTimeout() {
                callback.onError(2100, "启动图加载超时", key);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                if (ad == null) {
                    callback.onError(2100, "启动图异常", key);
                    return;
                }
                // The view is attached only after a successful load, and it fills the content
                // area.
                final View splashView = ad.getSplashView();
                ((ViewGroup) activity.findViewById(android.R.id.content)).addView(splashView,
                        new ViewGroup.LayoutParams(-1, -1));
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        callback.onAdClicked();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        callback.onAdShow();
                    }

                    @Override
                    public void onAdSkip() {
                        // The view is removed before the callback runs, so it is already gone when
                        // the caller moves on.
                        remove(splashView);
                        callback.onSkip();
                    }

                    @Override
                    public void onAdTimeOver() {
                        remove(splashView);
                        callback.onTimeout();
                    }
                });
            }
        }, 5000);
    }

    /**
     * Removes the view only while a ViewGroup holds it, so a second call or a detached view is a
     * no-op.
     */
    public static void remove(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
