// Stand-in for the GDT (Tencent Guangdiantong) ad SDK: one express feed ad view. render() draws a
// plain label with a close control, reports the render and then the exposure; tapping it is a click.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import standin.StandIn;

public class NativeExpressADView extends FrameLayout {
    private final String posId;
    private final ADSize size;
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean destroyed;

    NativeExpressADView(Context context, String posId, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.posId = posId;
        this.size = size;
        this.listener = listener;
    }

    public void render() {
        StandIn.post(() -> {
            if (destroyed) {
                listener.onRenderFail(this);
                return;
            }
            removeAllViews();
            int height = size.height > 0 ? (int) (size.height * getResources().getDisplayMetrics().density) : -2;
            addView(StandIn.framed(getContext(), "GDT feed " + posId, "\u00d7", v -> listener.onADClosed(this)),
                    new LayoutParams(-1, height));
            setOnClickListener(v -> listener.onADClicked(this));
            listener.onRenderSuccess(this);
            StandIn.post(() -> {
                if (!destroyed) {
                    listener.onADExposure(this);
                }
            });
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
        setOnClickListener(null);
    }
}
