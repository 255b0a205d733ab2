// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): the full-screen video page's delegate; its static listener receives the page's events
// (its page, KsFullScreenVideoActivity, sends them there).
package com.kwad.sdk.fullscreen;

import com.kwad.sdk.api.KsFullScreenVideoAd;

public class KsFullScreenVideoActivityProxy {
    public static KsFullScreenVideoAd.FullScreenVideoAdInteractionListener mInteractionListener;
}
