/*
 * Plays a full-screen video through FullScreenAdManager, which either shows a cached ad or loads
 * one first. It turns the KS listener callbacks into FullScreenAdListener calls and logs them as
 * type 5 events. A timer runs from loadAd until the video starts, is dismissed, is skipped or
 * fails.
 */
package ad.cache;

import android.app.Activity;

import androidx.annotation.NonNull;

import ad.FullScreenVideoAd;
import ad.listener.KsFullScreenVideoListener;
import ad.select.FullScreenAdManager;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqEventReporter;

/**
 * Kuaishou full-screen video (type 5) served through FullScreenAdManager, which shows a cached ad
 * at once or loads one and shows it when it arrives.
 */
public class FullScreenVideoAdAdapter extends BaseAdController implements FullScreenVideoAd {

    /**
     * Unlike the reward video controllers, this one takes no pageTag.
     */
    public FullScreenVideoAdAdapter(QfqAdSlot adSlot, QfqAdInfo adInfo, Activity activity) {
        super(adSlot, adInfo, activity, true);
    }

    @Override
    public void loadAd(@NonNull final FullScreenAdListener listener) {
        eventReporter = QfqEventReporter.create(adSlot, 5, getAdInfo());
        // The timer starts before the manager call because the manager may have to load an ad
        // before it can show one.
        scheduleTimeout();
        FullScreenAdManager.getInstance().showAd(getActivity(), adSlot, new KsFullScreenVideoListener() {
            @Override
            public void onAdClicked() {
                onAdEvent("QFQFullScreenVideoAd", "onAdVideoBarClick", "");
                listener.onAdVideoBarClick();
            }

            @Override
            public void onPageDismiss() {
                cancelTimeout();
                onAdEvent("QFQFullScreenVideoAd", "onAdClose", "");
                // The played ad stays cached but can't show again: a fresh one is loaded for the next show.
                FullScreenAdManager.getInstance().preload(adSlot.getAdCode());
                // The close callback receives null rather than the ad id.
                listener.onAdClose(null);
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                cancelTimeout();
                onAdEvent("QFQFullScreenVideoAd", "onError", "填充成功，展示失败");
                // Playback and load errors both reach the listener as 5800, without channel or
                // pageTag.
                listener.onError(5800, "全屏广告异常");
            }

            @Override
            public void onVideoPlayEnd() {
                onAdEvent("QFQFullScreenVideoAd", "onVideoComplete", "");
            }

            @Override
            public void onVideoPlayStart() {
                cancelTimeout();
                onAdEvent("QFQFullScreenVideoAd", "onAdShow", "");
                listener.onAdShow();
                // The channel change is reported with 5 as the ad type once the video starts.
                onChannelChanged(getAdInfo().getChannel(), 5);
            }

            @Override
            public void onSkippedVideo() {
                // A skip also stops the timer.
                cancelTimeout();
                onAdEvent("QFQFullScreenVideoAd", "onSkippedVideo", "");
                listener.onSkippedVideo();
            }

            @Override
            public void onError(int code, String message) {
                cancelTimeout();
                onAdEvent("QFQFullScreenVideoAd", "onError", message);
                listener.onError(5800, message);
            }
        });
    }
}
