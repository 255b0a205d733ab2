// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): the loaded reward video. show lays a plain view
// over the activity and the video runs out at once: start, end, reward, then the page closes.
// Events go to KSRewardVideoActivityProxy's listener as it is when each fires, so a listener hooked
// in there sees them. Tapping the view is a click. An ad shows once.
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.View;

import com.kwad.sdk.reward.KSRewardVideoActivityProxy;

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
        View view = StandIn.label(activity, "KS reward video " + posId);
        view.setOnClickListener(v -> {
            if (current() != null) {
                current().onAdClicked();
            }
        });
        StandIn.overlay(activity, view);
        StandIn.post(() -> {
            if (current() != null) {
                current().onVideoPlayStart();
            }
        });
        StandIn.post(() -> {
            if (current() != null) {
                current().onVideoPlayEnd();
                current().onRewardVerify();
            }
        });
        StandIn.post(() -> {
            StandIn.remove(view);
            if (current() != null) {
                current().onPageDismiss();
            }
        });
    }

    private static RewardAdInteractionListener current() {
        return KSRewardVideoActivityProxy.mInteractionListener;
    }
}
