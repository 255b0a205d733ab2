// Stand-in for the GDT (Tencent Guangdiantong) ad SDK: an interstitial. It loads locally (an empty id fails). show() lays a plain view over the
// activity with a close control; showFullScreenAD plays a video that runs out at once (start,
// complete, then close). Tapping the view is a click.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.view.View;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import standin.StandIn;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private View shown;
    private boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /** The stand-in's video has no sound or length: options and duration bounds change nothing. */
    public void setVideoOption(VideoOption option) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAD() {
        load(false);
    }

    public void loadFullScreenAD() {
        load(true);
    }

    private void load(boolean video) {
        StandIn.post(() -> {
            if (destroyed) {
                return;
            }
            if (posId == null || posId.isEmpty()) {
                listener.onNoAD(new AdError(-1, "posId is empty"));
                return;
            }
            listener.onADReceive();
            if (video) {
                listener.onVideoCached();
            }
        });
    }

    public void show() {
        View view = StandIn.framed(activity, "GDT interstitial " + posId, "\u00d7", v -> close());
        present(activity, view);
    }

    public void showFullScreenAD(Activity activity) {
        present(activity, StandIn.label(activity, "GDT full screen video " + posId));
        StandIn.post(() -> {
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
        });
        StandIn.post(() -> {
            if (mediaListener != null) {
                mediaListener.onVideoComplete();
            }
        });
        StandIn.post(this::close);
    }

    private void present(Activity activity, View view) {
        view.setOnClickListener(v -> listener.onADClicked());
        shown = view;
        StandIn.overlay(activity, view);
        StandIn.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
        });
    }

    private void close() {
        if (shown == null) {
            return;
        }
        StandIn.remove(shown);
        shown = null;
        listener.onADClosed();
    }

    public void destroy() {
        destroyed = true;
        if (shown != null) {
            StandIn.remove(shown);
            shown = null;
        }
    }
}
