/*
 * Forwards the SDK's splash interaction events to the caller's SplashCallback, reporting them
 * through the KsSplashAd held by the load listener and updating AppState. It reaches the ad and
 * the callback through the load listener's final fields.
 */
package ad.cache;

import com.kwad.sdk.api.KsSplashScreenAd;

import ad.select.AppState;

public class KsSplashInteractionListener implements KsSplashScreenAd.SplashScreenAdInteractionListener {

    public final KsSplashLoadListener loadListener;

    public KsSplashInteractionListener(KsSplashLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked() {
        // A click sets AppState active, while show start and show end set it inactive.
        AppState.setActive(true);
        loadListener.splashAd.onAdEvent("QFQSplashAd", "onAdClicked", "");
        loadListener.callback.onAdClicked();
    }

    @Override
    public void onAdShowError(int i, String s) {
        loadListener.splashAd.onAdEvent("QFQSplashAd", "onError", "填充成功，展示失败");
        // A display failure is sent as 8100, and the SDK's code and message are dropped.
        loadListener.callback.onError(8100, "启动图异常", loadListener.splashAd.getPageTag());

    }

    @Override
    public void onAdShowStart() {
        AppState.setActive(false);
        loadListener.splashAd.onAdEvent("QFQSplashAd", "onAdShow", "");
        loadListener.callback.onAdShow();
        // Channel change uses type 1, the same type as the splash reporter.
        loadListener.splashAd.onChannelChanged(loadListener.splashAd.getAdInfo().getChannel(), 1);
    }

    @Override
    public void onAdShowEnd() {
        AppState.setActive(false);
        loadListener.splashAd.onAdEvent("QFQSplashAd", "onAdTimeOver", "");
        // The end of the display reaches the caller as onTimeout.
        loadListener.callback.onTimeout();
    }

    @Override
    public void onSkippedAd() {
        // A skip is forwarded without a report and without changing AppState.
        loadListener.callback.onSkip();
    }

    @Override
    public void onDownloadTipsDialogShow() {

    }

    @Override
    public void onDownloadTipsDialogDismiss() {

    }

    @Override
    public void onDownloadTipsDialogCancel() {

    }

}
