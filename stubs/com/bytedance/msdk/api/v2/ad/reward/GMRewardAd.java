// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): the video is a plain view over the
// activity that plays out at once: shown, completed, reward verified, closed. One show per load.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.v2.StandIn;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd extends StandIn.Ad {
    private boolean ready;
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        load(callback::onRewardVideoLoadFail, () -> {
            ready = true;
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        ready = false;
        GMRewardedAdListener l = listener;
        StandIn.play(activity, adUnitId, v -> l.onRewardClick(), l::onRewardedAdShow, () -> {
            l.onVideoComplete();
            l.onRewardVerify(() -> true);
        }, l::onRewardedAdClosed);
    }
}
