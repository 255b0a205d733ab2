/*
 * Requests a reward video from the KS SDK and plays it as soon as a usable ad loads. showAd is
 * called from the load callback and reads the ad kept in rewardVideoAd. A timer from the base
 * controller runs from just before the request until the video starts, is dismissed or fails. Each
 * SDK callback is logged through onAdEvent under the same event names the other reward video uses
 * and then forwarded to the listener. Load failures carry the channel and pageTag, while playback
 * errors do not.
 */
package ad.cache;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

import ad.RewardVideoAd;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqEventReporter;

/**
 * Kuaishou reward video (type 4): loadAd requests one video and plays it as soon as it arrives. A
 * load failure hands back the channel and the fallback channel (pageTag) so the caller can try
 * another platform once.
 */
public class DirectRewardVideoAd extends BaseAdController implements RewardVideoAd {
    public KsRewardVideoAd rewardVideoAd;

    public DirectRewardVideoAd(QfqAdSlot adSlot, QfqAdInfo adInfo, String pageTag, Activity activity) {
        super(adSlot, adInfo, pageTag, activity, true);
    }

    @Override
    public void reload(@NonNull RewardVideoListener listener, boolean preload) {
        // Nothing is kept between loads, so reload always requests a new ad and the preload flag
        // has no effect.
        loadAd(listener);
    }

    @Override
    public void loadAd(@NonNull final RewardVideoListener listener) {
        eventReporter = QfqEventReporter.create(adSlot, 4, getAdInfo());
        // Fails with 4800 before the timer starts when the SDK has no load manager.
        if (KsAdSDK.getLoadManager() == null) {
            onAdEvent("QFQRewardVideoAd", "onError", "快手尚未初始化");
            listener.onError(4800, "激励视频异常", getAdInfo().getChannel(), getPageTag());
            return;
        }
        // The timer is scheduled before the id is parsed. An id that is not a decimal number makes
        // Long.parseLong throw NumberFormatException out of loadAd.
        scheduleTimeout();
        // The KS position id is a number; the server sends it as text.
        KsScene scene = new KsScene.Builder(Long.parseLong(getAdInfo().getAdId())).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                cancelTimeout();
                onAdEvent("QFQRewardVideoAd", "onError", message);
                listener.onError(4800, message, getAdInfo().getChannel(), getPageTag());
            }

            // The ad count reported here is not used. The list in onRewardVideoAdLoad is checked
            // instead.
            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> ads) {
                // Only the first ad is checked. For example, a list of two where the first is not
                // enabled fails with 4800 even if the second is enabled.
                if (ads == null || ads.isEmpty() || !ads.get(0).isAdEnable()) {
                    cancelTimeout();
                    onAdEvent("QFQRewardVideoAd", "onError", "广告为空");
                    listener.onError(4800, "激励视频异常", getAdInfo().getChannel(), getPageTag());
                    return;
                }
                // Later ads in the list are ignored.
                rewardVideoAd = ads.get(0);
                showAd(listener);
            }
        });
    }

    public final void showAd(final RewardVideoListener listener) {
        rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                // Clicks are logged under onAdVideoBarClick and page dismiss under onAdClose, so
                // the reported events match the other reward video.
                onAdEvent("QFQRewardVideoAd", "onAdVideoBarClick", "");
                listener.onAdVideoBarClick();
            }

            @Override
            public void onPageDismiss() {
                cancelTimeout();
                onAdEvent("QFQRewardVideoAd", "onAdClose", "");
                listener.onAdClose(getAdInfo().getAdId());
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                cancelTimeout();
                onAdEvent("QFQRewardVideoAd", "onError", "填充成功，展示失败");
                // Two-argument onError, so a playback failure carries no channel or pageTag.
                listener.onError(4800, "激励视频播放异常");
            }

            @Override
            public void onVideoPlayEnd() {
                onAdEvent("QFQRewardVideoAd", "onVideoComplete", "");
            }

            @Override
            public void onVideoPlayStart() {
                // Video start is treated as the show: it stops the timer, tells the listener and
                // reports the channel change with type 4.
                cancelTimeout();
                onAdEvent("QFQRewardVideoAd", "onAdShow", "");
                listener.onAdShow();
                onChannelChanged(getAdInfo().getChannel(), 4);
            }

            @Override
            public void onRewardVerify() {
                // Passed on unconditionally, since this callback has no verified flag to check.
                onAdEvent("QFQRewardVideoAd", "onRewardVerify", "");
                listener.onRewardVerify();
            }

            // Step rewards are ignored.
            @Override
            public void onRewardStepVerify(int taskType, int currentTaskStep) {
            }
        });
        // A horizontal slot gets a landscape play config. Any other orientation passes null to
        // showRewardVideoAd.
        KsVideoPlayConfig playConfig = adSlot.getOrientation() == QfqAdSlot.VIDEO_ORIENTATION_HORIZONTAL
                ? new KsVideoPlayConfig.Builder().showLandscape(true).build() : null;
        rewardVideoAd.showRewardVideoAd(getActivity(), playConfig);
    }
}
