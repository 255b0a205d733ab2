/*
 * Shows a GDT splash ad inside a container the caller supplies, then passes each SDK listener
 * callback on to the event log through onAdEvent, to the caller's SplashCallback, or to both. show
 * must run before any callback arrives, because it stores the listener that the callbacks call and
 * creates the eventReporter for this display.
 */
package ad.cache;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqEventReporter;
import ad.SplashAdProvider;

/**
 * 广点通(GDT)开屏广告适配器。
 */
public class SplashAdAdapter extends BaseAdController implements SplashAdProvider, SplashADListener {

    public SplashAdProvider.SplashCallback listener;

    public SplashAdAdapter(QfqAdSlot adSlot, QfqAdInfo adInfo, String pageTag, Activity activity) {
        super(adSlot, adInfo, pageTag, activity, false);
    }

    @Override
    public void show(ViewGroup adContainer, @NonNull SplashCallback listener, boolean shakeable) {
        // Stored before the SDK object is created, since the listener callbacks below call it
        // without a null check.
        this.listener = listener;
        eventReporter = QfqEventReporter.create(adSlot, 1, getAdInfo());

        SplashAD splashAd = new SplashAD(getActivity(), getAdInfo().getAdId(), this, 0);
        splashAd.fetchAndShowIn(adContainer);

        onAdEvent("QFQSplashAd", "OnAdRequest", "");
    }

    @Override
    public void show(ViewGroup adContainer, @NonNull SplashCallback listener) {
        // The two-argument form always forwards shakeable as false.
        show(adContainer, listener, false);
    }

    @Override
    public void onADPresent() {
        // Presenting only logs and reports the channel; the caller is told about the show later,
        // in onADExposure.
        onAdEvent("QFQSplashAd", "onAdShow", "");
        onChannelChanged(getAdInfo().getChannel(), 1);
    }

    @Override
    public void onADClicked() {
        this.onAdEvent("QFQSplashAd", "onAdClicked", "");
        listener.onAdClicked();
    }

    @Override
    public void onADTick(long l) {
    }

    @Override
    public void onADExposure() {
        listener.onAdShow();
    }

    @Override
    public void onADDismissed() {
        onAdEvent("QFQSplashAd", "onAdTimeOver", "");
        // Dismissal reaches the caller as onTimeout; there is no separate close callback.
        listener.onTimeout();
    }

    @Override
    public void onNoAD(AdError adError) {
        // The fixed code 3100 is prefixed to the SDK message for the event, and the same code, the
        // message and the page tag go to the caller.
        onAdEvent("QFQSplashAd", "onError", "3100_" + adError.getErrorMsg());
        listener.onError(3100, adError.getErrorMsg(), getPageTag());
    }

    @Override
    public void onADLoaded(long l) {
    }
}
