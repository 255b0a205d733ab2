/*
 * Loads a GDT unified interstitial as a full-screen video and shows it as soon as it arrives,
 * passing SDK events on to a FullScreenAdListener. loadAd checks the ad id, starts the base
 * controller's timeout, creates the event reporter, builds the interstitial with its ad listener,
 * applies the video options and requests the ad. The no-ad, exposure, close and video-error paths
 * all finish timeoutGuard. Most handled events are logged through onAdEvent using the reporter set
 * here, and the interstitial is destroyed once it is closed.
 */
package ad.cache;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import ad.FullScreenVideoAd;
import ad.select.DeviceInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqEventReporter;

public class GdtFullScreenVideoAd extends BaseAdController implements FullScreenVideoAd {

    public UnifiedInterstitialAD interstitialAd;

    /**
     * Needs a non-null interstitialAd, so loadAd calls it only after construction and before
     * loadFullScreenAD, which lets the options apply to the request. Videos autoplay with sound,
     * and their accepted length is bounded between 20 and 50.
     */
    public final void configureVideo() {
        VideoOption.Builder videoBuilder = new VideoOption.Builder();

        VideoOption option = videoBuilder.setAutoPlayMuted(false).build();
        interstitialAd.setVideoOption(option);

        interstitialAd.setMinVideoDuration(20);
        interstitialAd.setMaxVideoDuration(50);
    }

    public GdtFullScreenVideoAd(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity, true);
    }

    @Override
    public void loadAd(FullScreenAdListener listener) {
        // With an empty ad id the else branch reports 5300 straight away, without starting the
        // timeout or creating any SDK object.
        if (!DeviceInfo.isEmpty(getAdInfo().getAdId())) {
            scheduleTimeout();
            // The reporter is created before the SDK object, so every callback below logs through
            // it.
            eventReporter = QfqEventReporter.create(adSlot, 5, getAdInfo());
            interstitialAd = new UnifiedInterstitialAD(getActivity(), getAdInfo().getAdId(), new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    // Loading and showing are a single step, so the ad goes full-screen the moment
                    // it is received.
                    if (interstitialAd != null) {
                        interstitialAd.showFullScreenAD(getActivity());
                    }
                }

                @Override
                public void onVideoCached() {
                }

                @Override
                public void onNoAD(AdError adError) {
                    if (timeoutGuard != null) {
                        timeoutGuard.onFinished();
                    }
                    // The SDK's error text is logged, but the listener only receives the fixed
                    // code 5300 and message.
                    onAdEvent("QFQFullScreenVideoAd", "onError", adError.getErrorMsg());
                    listener.onError(5300, "全屏广告异常");
                }

                @Override
                public void onADOpened() {
                }

                @Override
                public void onADExposure() {
                    if (timeoutGuard != null) {
                        timeoutGuard.onFinished();
                    }
                    onAdEvent("QFQFullScreenVideoAd", "onAdShow", "");
                    listener.onAdShow();
                }

                @Override
                public void onADClicked() {
                    onAdEvent("QFQFullScreenVideoAd", "onAdVideoBarClick", "");
                    listener.onAdVideoBarClick();
                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onADClosed() {
                    if (timeoutGuard != null) {
                        timeoutGuard.onFinished();
                    }
                    onAdEvent("QFQFullScreenVideoAd", "onAdClose", "");
                    // Closing passes null to onAdClose, and the SDK object is destroyed only after
                    // the listener has been told.
                    listener.onAdClose(null);
                    if (interstitialAd != null) {
                        interstitialAd.destroy();
                    }
                }

                @Override
                public void onRenderSuccess() {
                }

                @Override
                public void onRenderFail() {
                }
            });
            if (interstitialAd != null) {
                configureVideo();
                interstitialAd.loadFullScreenAD();
                // The media listener is attached after the load request, and its only uses are
                // reporting completion and turning a video error into a failure.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                    }

                    @Override
                    public void onVideoLoading() {
                    }

                    @Override
                    public void onVideoReady(long l) {
                    }

                    @Override
                    public void onVideoStart() {
                    }

                    @Override
                    public void onVideoPause() {
                    }

                    @Override
                    public void onVideoComplete() {
                        onAdEvent("QFQFullScreenVideoAd", "onVideoComplete", "");
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        // A video error after a successful fill finishes the timeout and logs its
                        // own message, but the listener gets the same 5300 code as a no-fill.
                        if (timeoutGuard != null) {
                            timeoutGuard.onFinished();
                        }
                        onAdEvent("QFQFullScreenVideoAd", "onError", "填充成功，展示失败");
                        listener.onError(5300, "全屏广告异常");
                    }

                    @Override
                    public void onVideoPageOpen() {
                    }

                    @Override
                    public void onVideoPageClose() {
                    }
                });
            }
        } else {
            listener.onError(5300, "全屏广告异常");
        }
    }
}
