// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a registered view reports the
// show, and a tap on a click view reports the click.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TTNativeAd {
    final Context context;
    final String codeId;

    TTNativeAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                                           List<View> creativeViews, AdInteractionListener listener) {
        for (View view : creativeViews) {
            view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
        }
        // A view in both lists counts as a click view.
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        StandIn.post(() -> listener.onAdShow(this));
    }

    public int getInteractionType() {
        return StandIn.INTERACTION_TYPE;
    }

    public void setActivityForDownloadApp(Activity activity) {
    }
}
