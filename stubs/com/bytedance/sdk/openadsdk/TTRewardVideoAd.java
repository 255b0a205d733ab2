// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): the video is a plain view over
// the activity that plays out at once: shown, completed, reward verified, closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    private final String codeId;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener l = listener;
        StandIn.play(activity, codeId, v -> l.onAdVideoBarClick(), l::onAdShow, () -> {
            l.onVideoComplete();
            l.onRewardVerify(true, 0, "");
        }, l::onAdClose);
    }
}
