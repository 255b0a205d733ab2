// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): the reward video page's delegate; its static listener receives the page's events.
package com.kwad.sdk.reward;

import com.kwad.sdk.api.KsRewardVideoAd;

public class KSRewardVideoActivityProxy {
    public static KsRewardVideoAd.RewardAdInteractionListener mInteractionListener;
}
