// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): render() hands over a plain express
// view carrying the unit id; it counts as shown once the render callback has put it in a
// container.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.v2.StandIn;

public class GMNativeAd extends StandIn.Ad {
    private final View expressView;
    private GMNativeAdListener listener;

    GMNativeAd(Context context, String adUnitId) {
        super(context, adUnitId);
        expressView = StandIn.adView(context, adUnitId, v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
    }

    public void setNativeAdListener(GMNativeAdListener listener) {
        this.listener = listener;
    }

    public void render() {
        StandIn.post(() -> {
            if (listener instanceof GMNativeExpressAdListener) {
                ((GMNativeExpressAdListener) listener).onRenderSuccess(-1, -2);
            }
            if (listener != null && expressView.getParent() != null) {
                listener.onAdShow();
            }
        });
    }

    public View getExpressView() {
        return expressView;
    }

    /** The stand-in offers no dislike choice. */
    public boolean hasDislike() {
        return false;
    }

    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
    }
}
