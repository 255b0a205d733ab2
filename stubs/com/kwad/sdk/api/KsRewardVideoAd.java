// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): a reward video; only its listener is used (KSRewardVideoActivityProxy holds one).
package com.kwad.sdk.api;

public interface KsRewardVideoAd {

    interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStep);
    }
}
