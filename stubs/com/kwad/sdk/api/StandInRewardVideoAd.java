// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): the loaded reward video. show opens the SDK's
// reward video page, which plays it and sends its events to KSRewardVideoActivityProxy's listener.
// An ad shows once.
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.reward.KSRewardVideoActivityProxy;
import com.kwad.sdk.reward.KsRewardVideoActivity;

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
        activity.startActivity(KsFullScreenVideoAd.page(activity, KsRewardVideoActivity.class, "KS reward video " + posId));
    }
}
