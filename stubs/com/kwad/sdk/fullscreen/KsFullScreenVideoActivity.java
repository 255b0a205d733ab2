// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): the full-screen video page. Its content is the
// SDK's page layout, of which the app holds its own version (with its download guide); the video runs
// out at once in it: start, end, then the page closes. Events go to KsFullScreenVideoActivityProxy's
// listener as it is when each fires, so a listener hooked in there sees them. Tapping the video is a
// click.
package com.kwad.sdk.fullscreen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.kwad.sdk.R;
import com.kwad.sdk.api.KsFullScreenVideoAd.FullScreenVideoAdInteractionListener;

import java.util.function.Consumer;

import standin.StandIn;

public class KsFullScreenVideoActivity extends Activity {

    /** The page's delegate: it tells a guide view that a full-screen video plays here. */
    Object getDelegate(Context context) {
        return new KsFullScreenVideoActivityProxy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ksad_activity_video_page);
        StandIn.video((ViewGroup) findViewById(R.id.ksad_video_container), getIntent().getStringExtra("title"),
                v -> fire(FullScreenVideoAdInteractionListener::onAdClicked), () -> {
                    fire(FullScreenVideoAdInteractionListener::onPageDismiss);
                    finish();
                }, () -> fire(FullScreenVideoAdInteractionListener::onVideoPlayStart),
                () -> fire(FullScreenVideoAdInteractionListener::onVideoPlayEnd));
    }

    private static void fire(Consumer<FullScreenVideoAdInteractionListener> event) {
        FullScreenVideoAdInteractionListener current = KsFullScreenVideoActivityProxy.mInteractionListener;
        if (current != null) {
            event.accept(current);
        }
    }
}
