/*
 * Shows a full-screen video ad for slot type 5, using an ad that TtFullScreenAdManager already
 * holds if there is one, and otherwise requesting one and showing it when it arrives. loadAd
 * creates the event reporter and then either calls showAd directly or arms the timeout guard and
 * starts a load. showAd attaches a listener that reports each event and forwards it to the caller,
 * then displays the ad on the UI thread. The fullScreenAd field is shared by the load callback and
 * showAd, so it must hold an ad before showAd runs.
 */
package ad.cache;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import ad.select.TtFullScreenAdManager;
import app.ads.init.AdSdkManager;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqEventReporter;
import ad.FullScreenVideoAd;
import adsdk.platform.core.ad.callback.FullScreenVideoCallback;

/**
 * Full-screen video with slot type 5, served through TtFullScreenAdManager. An ad already held by the
 * manager is shown at once; otherwise one is loaded and shown when it arrives.
 */
public class CsjFullScreenVideoAd extends BaseAdController implements FullScreenVideoAd {
    /**
     * Set by loadAd, either from the manager's held ad or from the load callback; showAd uses it
     * without a null check.
     */
    public TTFullScreenVideoAd fullScreenAd;

    public CsjFullScreenVideoAd(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity, true);
    }

    @Override
    public void loadAd(@NonNull final FullScreenAdListener callback) {
        // Without an ad manager the caller gets error 5200 at once, and nothing is reported or
        // loaded.
        if (AdSdkManager.getInstance().getAdManager() == null) {
            callback.onError(5200, "全屏广告异常");
            return;
        }
        // Each loadAd call creates a fresh reporter of type 5, replacing any earlier one.
        this.eventReporter = QfqEventReporter.create(this.adSlot, 5, this.getAdInfo());
        fullScreenAd = TtFullScreenAdManager.getInstance().takeFullScreenVideoAd(this.getAdInfo());
        // When the manager hands back an ad, the show path runs without scheduleTimeout being
        // called.
        if (fullScreenAd != null) {
            showAd(callback);
        } else {
            // The timeout is armed only on the network-load path; it is cancelled by a load error,
            // show, skip or close.
            scheduleTimeout();
            TtFullScreenAdManager.getInstance().loadAd(this.adSlot, this.getAdInfo(), 5, new FullScreenVideoCallback() {
                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd fullScreenAd) {
                    // The new ad is stored in the field first because showAd reads fullScreenAd
                    // rather than taking the ad as an argument.
                    CsjFullScreenVideoAd.setFullScreenAd(CsjFullScreenVideoAd.this, fullScreenAd);
                    showWithCallback(CsjFullScreenVideoAd.this, callback);
                }

                @Override
                public void onError(int code, String msg) {
                    // timeoutGuard may be null, so every cancel in this class is guarded.
                    if (CsjFullScreenVideoAd.this.timeoutGuard != null) {
                        CsjFullScreenVideoAd.this.timeoutGuard.cancel();
                    }
                    CsjFullScreenVideoAd.this.onAdEvent("QFQFullScreenVideoAd", "onError", msg);
                    // The SDK's message reaches the caller, but its code is replaced by 5200.
                    callback.onError(5200, msg);
                }
            });
        }
    }

    public final void showAd(@NonNull final FullScreenAdListener callback) {
        // The interaction listener is attached before showFullScreenVideoAd is called so the show
        // event reaches the caller.
        fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                CsjFullScreenVideoAd.this.onAdEvent("QFQFullScreenVideoAd", "onAdShow", "");
                callback.onAdShow();
                if (CsjFullScreenVideoAd.this.timeoutGuard != null) {
                    CsjFullScreenVideoAd.this.timeoutGuard.cancel();
                }
                // Channel change is recorded with type 5 after the guard is cancelled.
                CsjFullScreenVideoAd.this.onChannelChanged(CsjFullScreenVideoAd.this.getAdInfo().getChannel(), 5);
            }

            @Override
            public void onAdVideoBarClick() {
                CsjFullScreenVideoAd.this.onAdEvent("QFQFullScreenVideoAd", "onAdVideoBarClick", "");
                callback.onAdVideoBarClick();
            }

            @Override
            public void onAdClose() {
                if (CsjFullScreenVideoAd.this.timeoutGuard != null) {
                    CsjFullScreenVideoAd.this.timeoutGuard.cancel();
                }
                CsjFullScreenVideoAd.this.onAdEvent("QFQFullScreenVideoAd", "onAdClose", "");
                // The SDK's close event carries no parameters, so the caller receives null.
                callback.onAdClose(null);
                // Each close requests another type 5 ad with a null callback.
                TtFullScreenAdManager.getInstance().loadAd(CsjFullScreenVideoAd.this.adSlot, CsjFullScreenVideoAd.this.getAdInfo(), 5, null);
            }

            @Override
            public void onVideoComplete() {
                // Completion is only reported, because FullScreenAdListener has no matching
                // method.
                CsjFullScreenVideoAd.this.onAdEvent("QFQFullScreenVideoAd", "onVideoComplete", "");
            }

            @Override
            public void onSkippedVideo() {
                if (CsjFullScreenVideoAd.this.timeoutGuard != null) {
                    CsjFullScreenVideoAd.this.timeoutGuard.cancel();
                }
                CsjFullScreenVideoAd.this.onAdEvent("QFQFullScreenVideoAd", "onSkippedVideo", "");
                callback.onSkippedVideo();
            }
        });

        // The runnable reads the field through getFullScreenAd when it executes, so it shows
        // whatever ad the field holds at that time.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CsjFullScreenVideoAd.getFullScreenAd(CsjFullScreenVideoAd.this).showFullScreenVideoAd(CsjFullScreenVideoAd.this.getActivity());
            }
        });
    }

    /**
     * Static accessors used from the anonymous callbacks; setFullScreenAd returns the ad it
     * stores.
     */
    public static TTFullScreenVideoAd getFullScreenAd(CsjFullScreenVideoAd ad) {
        return ad.fullScreenAd;
    }

    public static TTFullScreenVideoAd setFullScreenAd(CsjFullScreenVideoAd fullad, TTFullScreenVideoAd ad) {

        fullad.fullScreenAd = ad;
        return ad;
    }

    public static void showWithCallback(CsjFullScreenVideoAd ad, FullScreenAdListener callback) {
        ad.showAd(callback);
    }

}
