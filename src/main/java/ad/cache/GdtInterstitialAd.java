/*
 * Shows a GDT UnifiedInterstitialAD in a single pass with no cache: show checks the ad id,
 * rebuilds the reporter and the ad object, and starts loadAD. The listener shows the ad as soon as
 * it is received and forwards exposure, click, close and no-ad events to the caller's callback,
 * reporting each through onAdEvent. Errors always carry code 3300 and a fixed message.
 */
package ad.cache;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import ad.InterstitialAd;
import ad.select.DeviceInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqEventReporter;

public class GdtInterstitialAd extends BaseAdController implements InterstitialAd {

    public UnifiedInterstitialAD interstitialAd;

    public static UnifiedInterstitialAD getInterstitialAd(GdtInterstitialAd gdtInterstitialAd) {

        return gdtInterstitialAd.interstitialAd;
    }

    public GdtInterstitialAd(QfqAdSlot slot, QfqAdInfo adInfo, Activity activity) {

        super(slot, adInfo, activity, false);
    }

    @Override
    public void show(ViewGroup container, final InterstitialAd.InterstitialCallback callback) {

        // An empty ad id fails at once without creating an ad; the callback is called without a
        // null check here and in the listener, so it must be non-null.
        if (DeviceInfo.isEmpty(getAdInfo().getAdId())) {
            onAdEvent("QFQInteractionAd", "onError", "插屏广告异常");
            callback.onError(3300, "插屏广告异常");
            return;
        }
        // The reporter and the ad object are rebuilt on every call; an earlier ad is destroyed.
        eventReporter = QfqEventReporter.create(adSlot, 3, getAdInfo());
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new UnifiedInterstitialAD(getActivity(), getAdInfo().getAdId(), new UnifiedInterstitialADListener() {

            @Override
            public void onADReceive() {

                if (getInterstitialAd(GdtInterstitialAd.this) != null) {
                    // The ad shows itself as soon as it is received, so the loadAD call below is
                    // what ultimately triggers display.
                    getInterstitialAd(GdtInterstitialAd.this).show();
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError error) {

                // The SDK's message goes only to onAdEvent; the callback gets the fixed text.
                onAdEvent("QFQInteractionAd", "onError", error.getErrorMsg());
                callback.onError(3300, "插屏广告异常");
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {

                onAdEvent("QFQInteractionAd", "onAdShow", "");
                callback.onAdShow();
            }

            @Override
            public void onADClicked() {

                onAdEvent("QFQInteractionAd", "onAdClicked", "");
                callback.onAdClicked();
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                // Destroyed on close, before onDismiss is sent.
                getInterstitialAd(GdtInterstitialAd.this).destroy();
                callback.onDismiss();
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        });
        if (interstitialAd != null) {
            // Loading starts only after the listener is in place; results arrive through it.
            interstitialAd.loadAD();
        }
    }
}
