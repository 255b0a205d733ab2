// Stand-in for the GDT (Tencent Guangdiantong) ad SDK: a splash. It loads locally (an empty id fails) and shows a plain view in the container for
// StandIn.SPLASH_MS or until skipped; tapping it is a click.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;
import standin.StandIn;

public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private View shown;

    /** fetchDelay does not apply: the stand-in loads at once. */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        StandIn.post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onNoAD(new AdError(-1, "posId is empty"));
                return;
            }
            // The stand-in's ad does not expire.
            listener.onADLoaded(Long.MAX_VALUE);
            View view = StandIn.framed(activity, "GDT splash " + posId, "跳过", v -> dismiss());
            view.setOnClickListener(v -> listener.onADClicked());
            shown = view;
            container.addView(view, new ViewGroup.LayoutParams(-1, -1));
            listener.onADPresent();
            listener.onADExposure();
            listener.onADTick(StandIn.SPLASH_MS);
            StandIn.postDelayed(this::dismiss, StandIn.SPLASH_MS);
        });
    }

    private void dismiss() {
        if (shown == null) {
            return;
        }
        StandIn.remove(shown);
        shown = null;
        listener.onADDismissed();
    }
}
