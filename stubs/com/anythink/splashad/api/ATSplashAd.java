// Stand-in for the TopOn (AnyThink) SDK: a splash. It loads locally at once (an empty placement id fails), then shows a plain
// view in the container for StandIn.SPLASH_MS or until skipped; tapping it is a click. Every event
// goes to mListener as it is when the event fires.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import standin.StandIn;

import java.util.Map;

public class ATSplashAd {
    private final String placementId;
    private ATSplashExListener mListener;
    private View shown;

    /** defaultAdSourceConfig and fetchAdTimeout do not apply: the stand-in loads at once. */
    public ATSplashAd(Context context, String placementId, Object defaultAdSourceConfig,
                      ATSplashExListener listener, int fetchAdTimeout) {
        this.placementId = placementId;
        this.mListener = listener;
    }

    /** Size hints for the network; the stand-in's view fills its container. */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void loadAd() {
        StandIn.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                mListener.onNoAdError(new AdError("-1", "placement id is empty"));
            } else {
                mListener.onAdLoaded(false);
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        ATAdInfo info = new ATAdInfo(placementId);
        View view = StandIn.framed(activity, "TopOn splash " + placementId, "跳过", v -> dismiss(info));
        view.setOnClickListener(v -> mListener.onAdClick(info));
        shown = view;
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        StandIn.post(() -> mListener.onAdShow(info));
        StandIn.postDelayed(() -> dismiss(info), StandIn.SPLASH_MS);
    }

    private void dismiss(ATAdInfo info) {
        if (shown == null) {
            return;
        }
        StandIn.remove(shown);
        shown = null;
        mListener.onAdDismiss(info, null);
    }
}
