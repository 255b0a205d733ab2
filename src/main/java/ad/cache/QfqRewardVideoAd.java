/*
 * Drives a reward video through RewardAdWrapper instead of the cache trigger. Each loadAd builds a
 * new wrapper, arms the base timeout and maps the wrapper's callbacks onto the caller's
 * RewardVideoListener, logging each one as an ad event. The timeout is cancelled when the ad shows
 * or errors, and a shown ad also calls onChannelChanged with type 4.
 */
package ad.cache;

import android.app.Activity;

import androidx.annotation.NonNull;

import ad.RewardVideoAd;
import ad.reward.RewardAdFactory;
import ad.reward.RewardAdWrapper;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqEventReporter;

public class QfqRewardVideoAd extends BaseAdController implements RewardVideoAd {
    public RewardVideoListener videoListener;
    public RewardAdWrapper rewardAd;

    public QfqRewardVideoAd(QfqAdSlot slot, QfqAdInfo info, String pageTag, Activity activity) {
        super(slot, info, pageTag, activity, true);
    }

    @Override
    public void reload(@NonNull RewardVideoListener listener, boolean preload) {
        loadAd(listener);
    }

    @Override
    public void loadAd(@NonNull final RewardVideoListener listener) {
        videoListener = listener;
        // The reporter is recreated on each load with type 4.
        eventReporter = QfqEventReporter.create(adSlot, 4, getAdInfo());
        scheduleTimeout(); // 启动计时
        (rewardAd = new RewardAdFactory()).create(getActivity(), adSlot.getAdCode(), getAdInfo());
        rewardAd.setCallback(new RewardAdWrapper.AdCallback() {
            @Override
            public void onAdShow() {
                onAdEvent("QFQRewardVideoAd", "onAdShow", "");

                if (timeoutGuard != null) {
                    timeoutGuard.cancel();
                }

                listener.onAdShow();

                // Runs after the listener has been told of the show, with the ad's channel and
                // type 4.
                onChannelChanged(getAdInfo().getChannel(), 4);
            }

            @Override
            public void onVideoComplete() {
                onAdEvent("QFQRewardVideoAd", "onVideoComplete", "");
                listener.onRewardVerify();
            }


            @Override
            public void onError(int errorCode, String errMsg) {
                // The logged event carries a fixed message, while the listener gets the wrapper's
                // own code and text plus the channel and page tag.
                onAdEvent("QFQRewardVideoAd", "onError", "加载自主广告出错");

                if (timeoutGuard != null) {
                    timeoutGuard.cancel();
                }
                listener.onError(errorCode, errMsg, getAdInfo().getChannel(), getPageTag());
            }

            @Override
            public void onAdClose() {
                onAdEvent("QFQRewardVideoAd", "onAdClose", "");
                // Close reports no ad id to the listener.
                listener.onAdClose(null);
            }

            @Override
            public void onAdClicked() {
                onAdEvent("QFQRewardVideoAd", "onAdVideoBarClick", "");
                listener.onAdVideoBarClick();
            }

            @Override
            public void onInstalled(String url) {
                onAdEvent("QFQRewardVideoAd", "onInstalled", url);
                listener.onInstalled();
            }

            @Override
            public void onDownloadFinished(String url) {
                onAdEvent("QFQRewardVideoAd", "onDownloadFinished", url);
                listener.onDownloadFinished();
            }

        });
    }


}
