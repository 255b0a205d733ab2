// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): a full-screen video. show opens the SDK's
// full-screen video page, which plays it and sends its events to KsFullScreenVideoActivityProxy's
// listener. An ad shows once.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Intent;

import com.kwad.sdk.fullscreen.KsFullScreenVideoActivity;
import com.kwad.sdk.fullscreen.KsFullScreenVideoActivityProxy;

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
        activity.startActivity(page(activity, KsFullScreenVideoActivity.class, "KS full screen video " + posId));
    }

    /** The intent of a video page: the ad's template (the stand-in's ads offer no app, package size 0) and title. */
    static Intent page(Activity activity, Class<? extends Activity> page, String title) {
        return new Intent(activity, page).putExtra("title", title)
                .putExtra("key_template_json", "{\"adInfoList\":[{\"adBaseInfo\":{\"packageSize\":0}}]}");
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
