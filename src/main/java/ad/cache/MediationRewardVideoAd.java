/*
 * Loads and plays one GroMore reward video for a slot. loadAd creates a fresh event reporter and
 * arms the timeout, then calls load at once or from the config callback. load builds the slot
 * request and stores a new GMRewardAd in rewardAd. Once the video is cached, showAd checks that
 * rewardAd is ready, binds the playback listener and shows it. Failures before the ad shows hand
 * back the channel and page tag. Failures during playback pass only a code and a message.
 */
package ad.cache;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import ad.RewardVideoAd;
import app.ads.init.AdSdkManager;
import ad.select.AdSelector;
import ad.select.DeviceInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqEventReporter;

/**
 * GroMore reward video (type 4): waits for the mediation config, then loads one video and plays it
 * once cached. A load failure hands back the channel and the fallback channel (pageTag) so the
 * caller can try another platform once.
 */
public class MediationRewardVideoAd extends BaseAdController implements RewardVideoAd {
    /**
     * Replaced on every load, and read by showAd and its listener, so it must be assigned by load
     * before showAd runs.
     */
    public GMRewardAd rewardAd;

    public MediationRewardVideoAd(QfqAdSlot adSlot, QfqAdInfo adInfo, String pageTag, Activity activity) {
        super(adSlot, adInfo, pageTag, activity, true);
    }

    @Override
    public void reload(@NonNull RewardVideoListener listener, boolean preload) {
        loadAd(listener);
    }

    @Override
    public void loadAd(@NonNull final RewardVideoListener listener) {
        // A new reporter per attempt, so network and eCPM written at show time do not carry over
        // from an earlier attempt.
        eventReporter = QfqEventReporter.create(adSlot, 4, getAdInfo());
        // The timeout starts before any wait for the SDK config, so that wait counts against it.
        scheduleTimeout();
        if (!GMMediationAdSdk.configLoadSuccess()) {
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    // The callback unregisters itself before loading, so a later config
                    // notification cannot start a second load from this instance.
                    GMMediationAdSdk.unregisterConfigCallback(this);
                    load(listener);
                }
            });
        } else {
            load(listener);
        }
    }

    public final void load(final RewardVideoListener listener) {
        rewardAd = new GMRewardAd(getActivity(), getAdInfo().getAdId());
        // Download type is 0 only when adPopConfirm is 0, and 1 for any other value. Slot
        // orientation 0 maps to 1, and any other value maps to 2.
        GMAdSlotRewardVideo slot = new GMAdSlotRewardVideo.Builder()
                .setUserID(AdSdkManager.getInstance().getDeviceIdValue())
                .setDownloadType(AdSdkManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0 : 1)
                .setOrientation(adSlot.getOrientation() == 0 ? 1 : 2)
                .build();
        rewardAd.loadAd(slot, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                cancelTimeout();
                // For example, code 20001 gives "onRewardVideoLoadFail,20001," followed by the SDK
                // message, and that text is both reported and passed to the caller.
                String message = String.format("onRewardVideoLoadFail,%d,%s", adError.code, adError.message);
                onAdEvent("QFQRewardVideoAd", "onError", message);
                listener.onError(11400, message, getAdInfo().getChannel(), getPageTag());
            }

            @Override
            public void onRewardVideoAdLoad() {
            }

            @Override
            public void onRewardVideoCached() {
                // The ad counts as loaded only once cached, as for the GroMore full-screen video.
                showAd(listener);
            }
        });
    }

    public final void showAd(final RewardVideoListener listener) {
        // A cached but not-ready ad is treated like a load failure: the timeout is cancelled and
        // the channel and page tag go back, so the caller can fall back.
        if (!rewardAd.isReady()) {
            cancelTimeout();
            onAdEvent("QFQRewardVideoAd", "onError", "GMRewardAd is not isReady");
            listener.onError(11400, "GMRewardAd is not isReady", getAdInfo().getChannel(), getPageTag());
            return;
        }
        // The listener is set before showRewardAd, so the show event reaches it.
        rewardAd.setRewardAdListener(new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                cancelTimeout();
                // The serving network and its price go to the report, as in the other GroMore ads.
                if (rewardAd.getAdNetworkPlatformId() > 0) {
                    String alias = DeviceInfo.getAdSdkAlias(rewardAd.getAdNetworkPlatformId());
                    if (!DeviceInfo.isEmpty(alias)) {
                        eventReporter.platform(alias).codeId(rewardAd.getAdNetworkRitId()).extValue("csj_un");
                    }
                    eventReporter.ecpm(rewardAd.getPreEcpm());
                }
                onAdEvent("QFQRewardVideoAd", "onAdShow", "");
                // The video count for type 4 rises on show, whether or not the reward is later
                // verified.
                AdSelector.increaseVideoCount(4);
                listener.onAdShow();
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                cancelTimeout();
                String message = String.format("onRewardedAdShowFail,%d,%s", adError.code, adError.message);
                onAdEvent("QFQRewardVideoAd", "onError", message);
                // Playback failures omit the channel and page tag, so they are not reported as
                // load failures.
                listener.onError(11400, message);
            }

            @Override
            public void onRewardClick() {
                onAdEvent("QFQRewardVideoAd", "onAdVideoBarClick", "");
                listener.onAdVideoBarClick();
            }

            @Override
            public void onRewardedAdClosed() {
                onAdEvent("QFQRewardVideoAd", "onAdClose", "");
                // The id passed on close is the serving network's code id from rewardAd, not the
                // configured ad id.
                listener.onAdClose(rewardAd.getAdNetworkRitId());
            }

            @Override
            public void onVideoComplete() {
                onAdEvent("QFQRewardVideoAd", "onVideoComplete", "");
            }

            @Override
            public void onVideoError() {
                onAdEvent("QFQRewardVideoAd", "onError", "video error");
                listener.onError(11400, "video error");
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // A null reward item, or one that fails verification, produces no event and no
                // callback.
                if (rewardItem != null && rewardItem.rewardVerify()) {
                    onAdEvent("QFQRewardVideoAd", "onRewardVerify", "");
                    listener.onRewardVerify();
                }
            }

            @Override
            public void onSkippedVideo() {
                onAdEvent("QFQRewardVideoAd", "onSkippedVideo", "");
                listener.onSkippedVideo();
            }
        });
        rewardAd.showRewardAd(getActivity());
    }
}
