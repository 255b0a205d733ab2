/*
 * Loads and shows a mediated full-screen video ad, using an AdCacheTrigger as loader and cache and
 * acting as that trigger's delegate. The constructor creates an event reporter with type 5 and a
 * trigger keyed by channel, type 5 and ad id. The load entry points wait for the mediation SDK's
 * configuration if it has not loaded yet, then ask the trigger to load. The trigger calls back
 * into loadAd(AdLoadCallback) to fetch a GMFullVideoAd, and into showAd or notifyError to present
 * it or report failure. Showing attaches a listener that forwards show, click, close and skip to
 * the caller and sends show and playback failures through notifyError, which cancels the timeout.
 */
package ad.mediation.sdk.core.cache;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

import ad.AdEventListener;
import ad.FullScreenVideoAd;
import ad.callback.AdDataCallback;
import app.ads.init.AdSdkManager;
import ad.cache.AdCacheTrigger;
import ad.cache.BaseAdController;
import ad.select.AdSelector;
import ad.select.DeviceInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqEventReporter;

public class FullVideoAd extends BaseAdController implements FullScreenVideoAd, AdEventListener, AdCacheTrigger.AdDelegate<GMFullVideoAd, FullScreenVideoAd.FullScreenAdListener> {

    /**
     * Assigned only in the constructor and shared by every load and event-listener path.
     */
    public AdCacheTrigger cacheTrigger;

    public FullVideoAd(QfqAdSlot adSlot, QfqAdInfo adInfo, String auctionId, Activity activity) {
        super(adSlot, adInfo, auctionId, activity, true);
        eventReporter = QfqEventReporter.create(adSlot, 5, getAdInfo());
        String channel = getAdInfo().getChannel();
        String adId = getAdInfo().getAdId();
        // A null ad id is replaced with an empty string so the trigger is always built with a
        // non-null id.
        if (adId == null) {
            adId = "";
        }
        cacheTrigger = new AdCacheTrigger<>(channel, 5, adId);
    }

    /**
     * The timeout is scheduled first so that it also covers any wait for the SDK configuration.
     * When isShow is false, pending trigger work is cancelled before the new load, but only on the
     * already-configured branch. The deferred branch loads without cancelling.
     */
    public void loadAdWithListener(@NonNull FullScreenAdListener adListener, boolean isShow) {
        scheduleTimeout();
        if (!GMMediationAdSdk.configLoadSuccess()) {
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    // Unregistering inside the callback makes the deferred load run once instead
                    // of on every later configuration event.
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    cacheTrigger.load(FullVideoAd.this, adListener);
                }
            });
        } else {
            if (!isShow){
                cacheTrigger.cancel();
            }
            cacheTrigger.load(FullVideoAd.this, adListener);
        }
    }

    @Override
    public void loadAd(@NonNull FullScreenAdListener adListener) {
        loadAdWithListener(adListener, true);
    }

    @Override
    public void setEventListener(@NonNull AdDataCallback adCallback) {
        if (!GMMediationAdSdk.configLoadSuccess()) {
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    cacheTrigger.loadWithListener(FullVideoAd.this, adCallback);
                }
            });
        } else {
            cacheTrigger.loadWithListener(FullVideoAd.this, adCallback);
        }
    }

    @Override
    public void showAd(GMFullVideoAd gmFullVideoAd, FullScreenAdListener adListener) {
        cancelTimeout();
        if (gmFullVideoAd != null && gmFullVideoAd.isReady()) {
            // The listener is set before showFullAd so that the show callback is not missed.
            gmFullVideoAd.setFullVideoAdListener(createFullVideoListener(gmFullVideoAd, adListener));
            gmFullVideoAd.showFullAd(getActivity());
        } else {
            notifyError(11500, "TTFullVideoAd is not isReady", adListener);
        }
    }

    @Override
    public void notifyError(int errorCode, String errorMessage, FullScreenAdListener adListener) {
        onAdEvent("QFQFullScreenVideoAd", "onError", errorMessage);
        cancelTimeout();
        if (adListener != null) {
            adListener.onError(11500, errorMessage);
        }
    }

    public final GMFullVideoAdListener createFullVideoListener(final GMFullVideoAd gmFullVideoAd, final FullScreenAdListener adListener) {
        return new GMFullVideoAdListener() {
            @Override
            public void onFullVideoAdShow() {
                // A positive platform id is needed before the reporter is tagged. The platform
                // alias, the network rit id and the "csj_un" extra value are added only when the
                // alias is non-empty, while the pre-ecpm is recorded whenever the id is positive.
                if (gmFullVideoAd.getAdNetworkPlatformId() > 0) {
                    String ttSdkAlias = DeviceInfo.getAdSdkAlias(gmFullVideoAd.getAdNetworkPlatformId());
                    if (!DeviceInfo.isEmpty(ttSdkAlias)) {
                        eventReporter.platform(ttSdkAlias).codeId(gmFullVideoAd.getAdNetworkRitId()).extValue("csj_un");
                    }
                    eventReporter.ecpm(gmFullVideoAd.getPreEcpm());
                }
                onAdEvent("QFQFullScreenVideoAd", "onAdShow", "");
                // Counts one more shown video for type 5 in AdSelector.
                AdSelector.increaseVideoCount(5);
                if (adListener != null) {
                    adListener.onAdShow();
                }
            }

            @Override
            public void onFullVideoAdClick() {
                onAdEvent("QFQFullScreenVideoAd", "onAdVideoBarClick", "");
                if (adListener != null) {
                    adListener.onAdVideoBarClick();
                }
            }

            @Override
            public void onFullVideoAdClosed() {
                onAdEvent("QFQFullScreenVideoAd", "onAdClose", "");
                if (adListener != null) {
                    // The close callback is given the serving network's rit id instead of this
                    // controller's ad id.
                    adListener.onAdClose(gmFullVideoAd.getAdNetworkRitId());
                }
            }

            @Override
            public void onFullVideoAdShowFail(AdError adError) {
                // For example, code 3 with message "x" produces "onFullVideoAdShowFail,3,x".
                String message = String.format("onFullVideoAdShowFail,%d,%s", adError.code, adError.message);
                notifyError(11500, message, adListener);
            }

            @Override
            public void onVideoComplete() {
                // Video completion is only logged and is not forwarded to the listener.
                onAdEvent("QFQFullScreenVideoAd", "onVideoComplete", "");
            }

            @Override
            public void onSkippedVideo() {
                onAdEvent("QFQFullScreenVideoAd", "onSkippedVideo", "");
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onVideoError() {
                notifyError(11500, "video error", adListener);
            }
        };
    }

    public final void cancelTimeout() {
        // timeoutGuard belongs to the base controller and may be null when no timeout was
        // scheduled, so the call is guarded.
        if (timeoutGuard != null) {
            timeoutGuard.cancel();
        }
    }

    /**
     * Success is signalled from the cached event, not from onFullVideoAdLoad, so the trigger gets
     * the ad only after its video is cached. A load failure cancels the timeout and passes the SDK
     * code on with a formatted message.
     */
    private GMFullVideoAdLoadCallback createLoadCallback(final GMFullVideoAd gmFullVideoAd, final AdCacheTrigger.AdLoadCallback<GMFullVideoAd> adLoadCallback) {

        return new GMFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoCached() {
                if (adLoadCallback != null) {
                    adLoadCallback.onAdLoaded(getAdInfo().getAdId(), gmFullVideoAd);
                }
            }

            @Override
            public void onFullVideoLoadFail(AdError adError) {
                cancelTimeout();
                if (adLoadCallback != null) {
                    String errorMsg = String.format("onFullVideoLoadFail,%d,%s", adError.code, adError.message);
                    adLoadCallback.onAdLoadFailed(adError.code, errorMsg);
                }
            }

            @Override
            public void onFullVideoAdLoad() {
            }
        };
    }

    @Override
    public void loadAd(AdCacheTrigger.AdLoadCallback<GMFullVideoAd> adLoadCallback) {
        // A new ad object is created for each load request, bound to this activity and ad id.
        GMFullVideoAd gmFullVideoAd = new GMFullVideoAd(getActivity(), getAdInfo().getAdId());
        gmFullVideoAd.loadAd(createFullVideoAdRequest(), createLoadCallback(gmFullVideoAd, adLoadCallback));
    }

    // 创建广告请求参数
    private GMAdSlotFullVideo createFullVideoAdRequest() {
        // Download type follows the same rule as the banner: 0 when pop-confirm is 0, otherwise 1.
        // A slot orientation of 0 is requested as 1 and any other value as 2, and the user id
        // comes from the device id value.
        GMAdSlotFullVideo adSlot = new GMAdSlotFullVideo.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setUserID(AdSdkManager.getInstance().getDeviceIdValue())//用户id
                .setDownloadType(AdSdkManager.getInstance().getAdConfig().getAdPopConfirm()==0?
                        0:
                        1)
                .setOrientation(this.adSlot.getOrientation() == 0 ?
                        1 : 2)//期望视频的播放方向
                .build();

        return adSlot;
    }
}
