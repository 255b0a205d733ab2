// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): the splash is a plain view with a
// skip button; it reports its show, then times over after a short countdown unless skipped.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String codeId;
    private View splashView;
    private AdInteractionListener listener;
    private final Runnable timeOver = () -> {
        if (listener != null) {
            listener.onAdTimeOver();
        }
    };

    TTSplashAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        if (splashView == null) {
            View adView = StandIn.adView(context, codeId, v -> {
                if (listener != null) {
                    listener.onAdClicked(v, StandIn.INTERACTION_TYPE);
                }
            });
            splashView = StandIn.layer(context, adView, "跳过", v -> {
                handler.removeCallbacks(timeOver);
                if (listener != null) {
                    listener.onAdSkip();
                }
            });
            handler.post(() -> {
                if (listener != null) {
                    listener.onAdShow(splashView, StandIn.INTERACTION_TYPE);
                }
            });
            handler.postDelayed(timeOver, StandIn.SPLASH_MS);
        }
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is ignored in this stub, so no download events ever arrive, unlike the Pangle
     * SDK, which reports download progress to it for splash ads that offer an app.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
