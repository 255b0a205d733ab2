// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): the loaded reward video. show lays a plain view
// over the activity and the video runs out at once: start, end, reward, then the page closes.
// Events go to KSRewardVideoActivityProxy's listener as it is when each fires, so a listener hooked
// in there sees them. Tapping the view is a click. An ad shows once.
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.reward.KSRewardVideoActivityProxy;

import java.util.function.Consumer;

import standin.StandIn;

class StandInRewardVideoAd implements KsRewardVideoAd {
    private final long posId;
    private RewardAdInteractionListener listener;
    private boolean shown;

    StandInRewardVideoAd(long posId) {
        this.posId = posId;
    }

    @Override
    public boolean isAdEnable() {
        return !shown;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        KSRewardVideoActivityProxy.mInteractionListener = listener;
        StandIn.video(activity, "KS reward video " + posId, v -> fire(RewardAdInteractionListener::onAdClicked),
                () -> fire(RewardAdInteractionListener::onPageDismiss),
                () -> fire(RewardAdInteractionListener::onVideoPlayStart), () -> {
                    fire(RewardAdInteractionListener::onVideoPlayEnd);
                    fire(RewardAdInteractionListener::onRewardVerify);
                });
    }

    private static void fire(Consumer<RewardAdInteractionListener> event) {
        RewardAdInteractionListener current = KSRewardVideoActivityProxy.mInteractionListener;
        if (current != null) {
            event.accept(current);
        }
    }
}
