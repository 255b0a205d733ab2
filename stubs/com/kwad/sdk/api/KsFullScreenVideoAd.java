// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): a full-screen video. show lays a plain view over the activity and the video runs out at
// once: start, end, then the page closes. Events go to KsFullScreenVideoActivityProxy's listener as it
// is when each fires, so a listener hooked in there sees them. Tapping the view is a click. An ad
// shows once.
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.fullscreen.KsFullScreenVideoActivityProxy;

import java.util.function.Consumer;

import standin.StandIn;

public class KsFullScreenVideoAd {
    private final long posId;
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    KsFullScreenVideoAd(long posId) {
        this.posId = posId;
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** config may be null. */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        KsFullScreenVideoActivityProxy.mInteractionListener = listener;
        StandIn.video(activity, "KS full screen video " + posId, v -> fire(FullScreenVideoAdInteractionListener::onAdClicked),
                () -> fire(FullScreenVideoAdInteractionListener::onPageDismiss),
                () -> fire(FullScreenVideoAdInteractionListener::onVideoPlayStart),
                () -> fire(FullScreenVideoAdInteractionListener::onVideoPlayEnd));
    }

    private static void fire(Consumer<FullScreenVideoAdInteractionListener> event) {
        FullScreenVideoAdInteractionListener current = KsFullScreenVideoActivityProxy.mInteractionListener;
        if (current != null) {
            event.accept(current);
        }
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
