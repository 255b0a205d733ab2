package ad.cache;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import ad.RewardVideoAd;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqEventReporter;

/**
 * GDT reward video (type 4): loadAd requests one video and plays it once it is cached. A load
 * failure hands back the channel and the fallback channel (pageTag) so the caller can try another
 * platform once.
 */
public class GdtRewardVideoAd extends BaseAdController implements RewardVideoAd {
    public RewardVideoAD rewardVideoAD;
    /** Set on show, so an error after that is a play error rather than a load failure. */
    public boolean shown;

    public GdtRewardVideoAd(QfqAdSlot adSlot, QfqAdInfo adInfo, String pageTag, Activity activity) {
        super(adSlot, adInfo, pageTag, activity, true);
    }

    @Override
    public void reload(@NonNull RewardVideoListener listener, boolean preload) {
        loadAd(listener);
    }

    @Override
    public void loadAd(@NonNull final RewardVideoListener listener) {
        eventReporter = QfqEventReporter.create(adSlot, 4, getAdInfo());
        shown = false;
        scheduleTimeout();
        rewardVideoAD = new RewardVideoAD(getActivity(), getAdInfo().getAdId(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
            }

            @Override
            public void onVideoCached() {
                // GDT plays smoothly only once the video is cached, so it is shown from here.
                rewardVideoAD.showAD(getActivity());
            }

            @Override
            public void onADShow() {
                shown = true;
                cancelTimeout();
                onAdEvent("QFQRewardVideoAd", "onAdShow", "");
                listener.onAdShow();
                onChannelChanged(getAdInfo().getChannel(), 4);
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onReward(Map<String, Object> extra) {
                onAdEvent("QFQRewardVideoAd", "onRewardVerify", "");
                listener.onRewardVerify();
            }

            @Override
            public void onADClick() {
                onAdEvent("QFQRewardVideoAd", "onAdVideoBarClick", "");
                listener.onAdVideoBarClick();
            }

            @Override
            public void onVideoComplete() {
                onAdEvent("QFQRewardVideoAd", "onVideoComplete", "");
            }

            @Override
            public void onADClose() {
                cancelTimeout();
                onAdEvent("QFQRewardVideoAd", "onAdClose", "");
                listener.onAdClose(getAdInfo().getAdId());
            }

            @Override
            public void onError(AdError adError) {
                cancelTimeout();
                onAdEvent("QFQRewardVideoAd", "onError", adError.getErrorCode() + adError.getErrorMsg());
                if (shown) {
                    listener.onError(4300, "激励视频播放异常");
                } else {
                    listener.onError(4300, adError.getErrorMsg(), getAdInfo().getChannel(), getPageTag());
                }
            }
        });
        rewardVideoAD.loadAD();
    }
}
