// Stand-in for the TopOn (AnyThink) SDK: a loaded native ad. Its express view is a plain label with the placement id; prepare makes
// it clickable, adds a close control (the dislike callback) and reports the impression.
package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import standin.StandIn;

import java.util.List;

public class NativeAd {
    private final ATAdInfo info;
    private final String placementId;
    private ATNativeEventExListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(String placementId) {
        this.placementId = placementId;
        this.info = new ATAdInfo(placementId);
    }

    public void setNativeEventListener(ATNativeEventExListener listener) {
        this.eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer renderer) {
        Context context = view.getContext();
        View drawn = renderer.createView(context, info.getNetworkFirmId());
        renderer.renderAdView(drawn, StandIn.label(context, "TopOn native " + placementId));
        view.removeAllViews();
        view.addView(drawn);
    }

    /** clickViews null or empty: the whole view is clickable; closeParams null: close sits top right. */
    public void prepare(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams closeParams) {
        View.OnClickListener click = v -> {
            if (eventListener != null) {
                eventListener.onAdClicked(view, info);
            }
        };
        if (clickViews == null || clickViews.isEmpty()) {
            view.setOnClickListener(click);
        } else {
            for (View v : clickViews) {
                v.setOnClickListener(click);
            }
        }
        TextView close = new TextView(view.getContext());
        close.setText("\u00d7");
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 12, 24, 12);
        close.setOnClickListener(v -> {
            if (dislikeListener != null) {
                dislikeListener.onAdCloseButtonClick(view, info);
            }
        });
        view.addView(close, closeParams != null ? closeParams : new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        StandIn.post(() -> {
            if (eventListener != null) {
                eventListener.onAdImpressed(view, info);
            }
        });
    }
}
