// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): the splash is a plain view with a
// skip button put into the given container; it reports its show, then is dismissed after a short
// countdown unless skipped.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.StandIn;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public class GMSplashAd extends StandIn.Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GMSplashAdListener listener;
    private final Runnable dismiss = () -> {
        if (listener != null) {
            listener.onAdDismiss();
        }
    };

    public GMSplashAd(Activity activity, String adUnitId) {
        super(activity, adUnitId);
    }

    /** Nothing is fetched, so the load never times out. */
    public void loadAd(GMAdSlotSplash slot, PangleNetworkRequestInfo fallback, GMSplashAdLoadCallback callback) {
        load(callback::onSplashAdLoadFail, callback::onSplashAdLoadSuccess);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        if (container == null) {
            StandIn.post(() -> {
                if (listener != null) {
                    listener.onAdShowFail(new AdError(-2, "container is null"));
                }
            });
            return;
        }
        View adView = StandIn.adView(context, adUnitId, v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        container.addView(StandIn.layer(context, adView, "跳过", v -> {
            handler.removeCallbacks(dismiss);
            if (listener != null) {
                listener.onAdSkip();
            }
        }));
        handler.post(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        handler.postDelayed(dismiss, StandIn.SPLASH_MS);
    }
}
