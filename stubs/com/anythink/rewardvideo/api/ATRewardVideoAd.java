// Stand-in for the TopOn (AnyThink) SDK: a reward video. It loads locally (an empty placement id fails) and shows once as a plain
// view over the activity that plays out at once: start, end, reward, then close. Tapping it is a click.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import standin.StandIn;

import java.util.Map;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoExListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        this.listener = listener;
    }

    /** Values for the network's server-side reward check; the stand-in rewards locally. */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void load() {
        StandIn.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onRewardedVideoAdFailed(new AdError("-1", "placement id is empty"));
                return;
            }
            ready = true;
            listener.onRewardedVideoAdLoaded();
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ready);
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        StandIn.video(activity, "TopOn reward video " + placementId, v -> listener.onRewardedVideoAdPlayClicked(info),
                () -> listener.onRewardedVideoAdClosed(info), () -> listener.onRewardedVideoAdPlayStart(info),
                () -> listener.onRewardedVideoAdPlayEnd(info), () -> listener.onReward(info));
    }
}
