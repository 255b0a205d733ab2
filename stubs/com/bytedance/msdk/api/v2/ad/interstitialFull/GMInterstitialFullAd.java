// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): the interstitial is a plain view
// laid over the activity with a close button. One show per load.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.v2.StandIn;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

public class GMInterstitialFullAd extends StandIn.Ad {
    private boolean ready;
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    /**
     * The slot is ignored here, unlike GroMore, which takes the request settings from it.
     */
    public void loadAd(GMAdSlotInterstitialFull slot, GMInterstitialFullAdLoadCallback callback) {
        load(callback::onInterstitialFullLoadFail, () -> {
            ready = true;
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        ready = false;
        StandIn.cover(activity, StandIn.adView(activity, adUnitId, v -> {
            if (listener != null) {
                listener.onInterstitialFullClick();
            }
        }), "关闭", () -> {
            if (listener != null) {
                listener.onInterstitialFullClosed();
            }
        });
        StandIn.post(() -> {
            if (listener != null) {
                listener.onInterstitialFullShow();
            }
        });
    }

    /** Stops all further callbacks. */
    public void destroy() {
        listener = null;
    }
}
