// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): the video is a plain view over the
// activity that plays out at once: shown, completed, closed. One show per load.
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.v2.StandIn;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

public class GMFullVideoAd extends StandIn.Ad {
    private boolean ready;
    private GMFullVideoAdListener listener;

    public GMFullVideoAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    public void loadAd(GMAdSlotFullVideo slot, GMFullVideoAdLoadCallback callback) {
        load(callback::onFullVideoLoadFail, () -> {
            ready = true;
            callback.onFullVideoAdLoad();
            callback.onFullVideoCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void showFullAd(Activity activity) {
        ready = false;
        GMFullVideoAdListener l = listener;
        StandIn.play(activity, adUnitId, v -> l.onFullVideoAdClick(), l::onFullVideoAdShow,
                l::onVideoComplete, l::onFullVideoAdClosed);
    }
}
