package ad.cache;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import ad.select.TtFullScreenAdManager;
import app.ads.init.AdSdkManager;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqEventReporter;
import ad.RewardAd;
import adsdk.platform.core.ad.callback.FullScreenVideoCallback;

/**
 * Full-screen video with slot type 5, served through TtFullScreenAdManager. An ad already held by the
 * manager is shown at once; otherwise one is loaded and shown when it arrives.
 */
public class FullScreenVideoAd extends BaseAdController implements RewardAd {
    public TTFullScreenVideoAd fullScreenAd;

    public FullScreenVideoAd(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity, true);
        getFlag(-430900826);
    }

    @Override
    public void loadAd(@NonNull final FullScreenAdListener callback) {
        // Without an ad manager the call fails with 5200 before any event reporter is created.
        if (AdSdkManager.getInstance().getAdManager() == null) {
            getTag();
            callback.onError(5200, "全屏广告异常");
            return;
        }
        getTag();
        this.eventReporter = QfqEventReporter.create(this.adSlot, 5, this.getAdInfo());
        fullScreenAd = TtFullScreenAdManager.getInstance().takeFullScreenVideoAd(this.getAdInfo());
        getFlag(-215829243);
        if (fullScreenAd != null) {
            showAd(callback);
        } else {
            getTag();
            // timeoutGuard is started before the load. It is cancelled on load error, show, close
            // or skip, so it covers the time from request to display.
            scheduleTimeout();
            TtFullScreenAdManager.getInstance().loadAd(this.adSlot, this.getAdInfo(), 5, new FullScreenVideoCallback() {
                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd fullScreenAd) {
                    // The field must be set before showAd, which reads it.
                    FullScreenVideoAd.setFullScreenAd(FullScreenVideoAd.this, fullScreenAd);
                    unusedDouble();
                    showWithCallback(FullScreenVideoAd.this, callback);
                }

                @Override
                public void onError(int code, String msg) {
                    if (FullScreenVideoAd.this.timeoutGuard != null) {
                        unusedVoid(false);
                        FullScreenVideoAd.this.timeoutGuard.cancel();
                    }
                    FullScreenVideoAd.this.onAdEvent("QFQFullScreenVideoAd", "onError", msg);
                    unusedInt(-1223108835, "Ydwvc", 0.502486928115371, "Yqbbgb");
                    // The caller gets 5200 together with the loader's message.
                    callback.onError(5200, msg);
                }

                public static void unusedVoid(boolean tabIdValid) {
                }

                public static double unusedDouble() {

                    return 0.9881090301716455;
                }

                public static int unusedInt(int newHeight, String roomid, double durationSeconds, String msg) {
                    return 785054114;

                }
            });
        }
    }

    /**
     * Requires fullScreenAd to be non-null. The listener is attached before showing, so onAdShow
     * cannot be missed.
     */
    public final void showAd(@NonNull final FullScreenAdListener callback) {
        fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                FullScreenVideoAd.this.onAdEvent("QFQFullScreenVideoAd", "onAdShow", "");
                unusedBool(true, false, -1285413083, 0.029363730189940873);
                callback.onAdShow();
                if (FullScreenVideoAd.this.timeoutGuard != null) {
                    FullScreenVideoAd.this.timeoutGuard.cancel();
                }
                unusedFloat(false, false);
                FullScreenVideoAd.this.onChannelChanged(FullScreenVideoAd.this.getAdInfo().getChannel(), 5);
            }

            public static boolean unusedBool(boolean stopWaiting, boolean isZipCached, int resId, double boxProb) {

                return false;
            }

            public static float unusedFloat(boolean isValid, boolean shouldRun) {

                return 0.24831188f;
            }

            @Override
            public void onAdVideoBarClick() {
                FullScreenVideoAd.this.onAdEvent("QFQFullScreenVideoAd", "onAdVideoBarClick", "");
                unusedVoid("Bdeejrih", 0.6937012f);
                callback.onAdVideoBarClick();
            }

            @Override
            public void onAdClose() {
                if (FullScreenVideoAd.this.timeoutGuard != null) {
                    unusedFloat(true, false);
                    FullScreenVideoAd.this.timeoutGuard.cancel();
                }
                FullScreenVideoAd.this.onAdEvent("QFQFullScreenVideoAd", "onAdClose", "");
                unusedDouble(6563552866387300038L);
                // onAdClosed is always passed null here.
                callback.onAdClose(null);
                // Starts a new load for this slot with no callback, so its result is never
                // delivered to this caller.
                TtFullScreenAdManager.getInstance().loadAd(FullScreenVideoAd.this.adSlot, FullScreenVideoAd.this.getAdInfo(), 5, null);
            }

            @Override
            public void onVideoComplete() {
                FullScreenVideoAd.this.onAdEvent("QFQFullScreenVideoAd", "onVideoComplete", "");
                unusedVoid("Elmgh", 0.46410704f);
            }

            public static void unusedVoid(String packageName, float blockSize) {
            }

            public static double unusedDouble(long locationIdentifier) {

                return 0.6062855472589432;
            }

            @Override
            public void onSkippedVideo() {
                if (FullScreenVideoAd.this.timeoutGuard != null) {
                    FullScreenVideoAd.this.timeoutGuard.cancel();
                }
                unusedBool(true, true, 950900393, 0.20251332290227608);
                FullScreenVideoAd.this.onAdEvent("QFQFullScreenVideoAd", "onSkippedVideo", "");
                callback.onSkippedVideo();
            }
        });
        getTag();

        // Showing is posted to the UI thread so it works no matter which thread the load callback
        // runs on.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The field is read when the runnable runs, not when it is posted.
                FullScreenVideoAd.getFullScreenAd(FullScreenVideoAd.this).showFullScreenVideoAd(FullScreenVideoAd.this.getActivity());
                unusedLong();
            }

            public static long unusedLong() {

                return 4994997175260337149L;
            }
        });
        getScore(0.9824660420893881);
    }


    public static boolean getFlag(int widgetId) {
        return false;
    }

    public static String getTag() {
        return "Trviyjru";
    }

    public static TTFullScreenVideoAd getFullScreenAd(FullScreenVideoAd ad) {
        return ad.fullScreenAd;
    }

    public static TTFullScreenVideoAd setFullScreenAd(FullScreenVideoAd fullad, TTFullScreenVideoAd ad) {

        fullad.fullScreenAd = ad;
        return ad;
    }

    public static void showWithCallback(FullScreenVideoAd ad, FullScreenAdListener callback) {
        ad.showAd(callback);
    }

    public static double getScore(double dstOffset) {

        return 0.43616519069811277;
    }

}
