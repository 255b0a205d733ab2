// Stand-in for the GDT (Tencent Guangdiantong) ad SDK: a banner view. loadAD fills it locally with a plain label (an empty id fails); tapping it
// is a click.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import standin.StandIn;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandIn.post(() -> {
            if (destroyed) {
                return;
            }
            if (posId == null || posId.isEmpty()) {
                listener.onNoAD(new AdError(-1, "posId is empty"));
                return;
            }
            removeAllViews();
            addView(StandIn.label(getContext(), "GDT banner " + posId), new LayoutParams(-1, -1));
            setOnClickListener(v -> listener.onADClicked());
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
        setOnClickListener(null);
    }
}
