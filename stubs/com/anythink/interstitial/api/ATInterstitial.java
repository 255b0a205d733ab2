// Stand-in for the TopOn (AnyThink) SDK: an interstitial. It loads locally (an empty placement id fails) and shows once, as a plain
// view over the activity with a close control; tapping the view is a click.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import standin.StandIn;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialExListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandIn.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onInterstitialAdLoadFail(new AdError("-1", "placement id is empty"));
                return;
            }
            ready = true;
            listener.onInterstitialAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        View[] shown = new View[1];
        shown[0] = StandIn.framed(activity, "TopOn interstitial " + placementId, "\u00d7", v -> {
            StandIn.remove(shown[0]);
            listener.onInterstitialAdClose(info);
        });
        shown[0].setOnClickListener(v -> listener.onInterstitialAdClicked(info));
        StandIn.overlay(activity, shown[0]);
        StandIn.post(() -> listener.onInterstitialAdShow(info));
    }
}
