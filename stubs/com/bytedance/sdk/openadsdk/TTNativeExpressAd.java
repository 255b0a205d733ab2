// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): render() hands over a plain view
// carrying the code id; it counts as shown once placed in a container (an interstitial when
// showInteractionExpressAd lays it over the activity, with a close button).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {
    private final String codeId;
    private final float width;
    private final float height;
    private final boolean interstitial;
    private final View view;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot, boolean interstitial) {
        codeId = slot.codeId;
        width = slot.expressWidth;
        height = slot.expressHeight;
        this.interstitial = interstitial;
        view = StandIn.adView(context, codeId, v -> {
            if (listener != null) {
                listener.onAdClicked(v, StandIn.INTERACTION_TYPE);
            }
        });
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public int getInteractionType() {
        return StandIn.INTERACTION_TYPE;
    }

    /**
     * Rendering here never fails, so onRenderFail is never called, unlike Pangle, which reports a
     * failed render through it.
     */
    public void render() {
        StandIn.post(() -> {
            if (listener == null) {
                return;
            }
            // The size passed on is the slot's accepted express size as given, 0 by 0 when none
            // was set, not a measured rendered size.
            listener.onRenderSuccess(view, width, height);
            if (!interstitial && listener != null && view.getParent() != null) {
                listener.onAdShow(view, StandIn.INTERACTION_TYPE);
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        StandIn.cover(activity, view, "关闭", () -> {
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
        StandIn.post(() -> {
            if (listener != null) {
                listener.onAdShow(view, StandIn.INTERACTION_TYPE);
            }
        });
    }

    /** Stops all further callbacks. */
    public void destroy() {
        listener = null;
    }
}
