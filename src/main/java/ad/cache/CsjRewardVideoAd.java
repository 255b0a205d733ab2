/*
 * Requests a reward video from the ad SDK and plays it as soon as it loads, so loadAd is the only
 * entry point and showAd runs from the load callback using the ad stored in rewardVideoAd. A timer
 * from the base controller runs from the request until the video shows, closes or fails. Each step
 * is logged through onAdEvent against a reporter made fresh for each load. Load failures return
 * the channel and pageTag to the caller, while playback failures use the shorter onError with
 * neither.
 */
package ad.cache;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import ad.RewardVideoAd;
import app.ads.init.AdSdkManager;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqEventReporter;

/**
 * Pangle reward video (type 4): loadAd requests one video and plays it as soon as it arrives. A
 * load failure hands back the channel and the fallback channel (pageTag) so the caller can try
 * another platform once.
 */
public class CsjRewardVideoAd extends BaseAdController implements RewardVideoAd {
    /**
     * Set only by the load callback and overwritten by each later load. showAd reads it and
     * expects it to be non-null.
     */
    public TTRewardVideoAd rewardVideoAd;

    public CsjRewardVideoAd(QfqAdSlot adSlot, QfqAdInfo adInfo, String pageTag, Activity activity) {
        super(adSlot, adInfo, pageTag, activity, true);
    }

    @Override
    public void reload(@NonNull RewardVideoListener listener, boolean preload) {
        // Nothing is cached, so every reload is a fresh load.
        loadAd(listener);
    }

    @Override
    public void loadAd(@NonNull final RewardVideoListener listener) {
        // Each load gets its own reporter of type 4, so events from an earlier load are not
        // reported with this one.
        eventReporter = QfqEventReporter.create(adSlot, 4, getAdInfo());
        // This check returns before scheduleTimeout, so this early failure leaves no timer
        // running.
        if (AdSdkManager.getInstance().getAdManager() == null) {
            onAdEvent("QFQRewardVideoAd", "onError", "qfq尚未初始化");
            listener.onError(4100, "激励视频异常", getAdInfo().getChannel(), getPageTag());
            return;
        }
        // The overlay shows from the request until the video shows or the load fails.
        scheduleTimeout();
        TTAdNative adNative = AdSdkManager.getInstance().getAdManager().createAdNative(getActivity());
        adNative.loadRewardVideoAd(buildAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                cancelTimeout();
                onAdEvent("QFQRewardVideoAd", "onError", message);
                listener.onError(4100, message, getAdInfo().getChannel(), getPageTag());
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The ad is stored before showAd is called because showAd reads it from the field
                // rather than taking it as an argument.
                rewardVideoAd = ad;
                showAd(listener);
            }
        });
    }

    public final void showAd(final RewardVideoListener listener) {
        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                cancelTimeout();
                onAdEvent("QFQRewardVideoAd", "onAdShow", "");
                listener.onAdShow();
                // The channel change is reported with 4 as the ad type, after the listener has
                // been told of the show.
                onChannelChanged(getAdInfo().getChannel(), 4);
            }

            @Override
            public void onAdVideoBarClick() {
                onAdEvent("QFQRewardVideoAd", "onAdVideoBarClick", "");
                listener.onAdVideoBarClick();
            }

            @Override
            public void onAdClose() {
                // cancelTimeout runs on show, close and both error paths, so whichever of these
                // ends the ad first stops the timer.
                cancelTimeout();
                onAdEvent("QFQRewardVideoAd", "onAdClose", "");
                listener.onAdClose(getAdInfo().getAdId());
            }

            @Override
            public void onVideoComplete() {
                // Completion is only logged. The listener learns of the reward through
                // onRewardVerify instead.
                onAdEvent("QFQRewardVideoAd", "onVideoComplete", "");
            }

            @Override
            public void onVideoError() {
                cancelTimeout();
                onAdEvent("QFQRewardVideoAd", "onError", "填充成功，展示失败");
                // Playback errors use the two-argument onError, so no channel or pageTag reaches
                // the caller here.
                listener.onError(4100, "激励视频播放异常");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                // Only a verified reward is passed on.
                if (rewardVerify) {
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
        // The interaction listener is set before the show call, so it is in place for every
        // callback of this showing.
        rewardVideoAd.showRewardVideoAd(getActivity());
    }

    /**
     * Download type follows the pop-confirm setting as in the other Pangle ads; orientation 1 is
     * portrait, 2 landscape.
     */
    public final AdSlot buildAdSlot() {
        // Count 1 and size 1080x1920 are fixed. With adPopConfirm 0 the download type is 0, and
        // any other value, for example 3, gives 1.
        return new AdSlot.Builder()
                .setCodeId(getAdInfo().getAdId())
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setSupportDeepLink(true)
                .setUserID(adSlot.getUserId())
                .setOrientation(adSlot.getOrientation() == QfqAdSlot.VIDEO_ORIENTATION_HORIZONTAL ? 2 : 1)
                .setDownloadType(AdSdkManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0 : 1)
                .build();
    }
}
