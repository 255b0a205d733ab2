package ad;

/**
 * Reward video ad (type 4): loadAd loads and shows it.
 */
public interface RewardVideoAd {

    void loadAd(RewardVideoListener listener);

    void reload(RewardVideoListener listener, boolean preload);

    interface RewardVideoListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onRewardVerify();

        void onSkippedVideo();

        void onInstalled();

        void onDownloadFinished();

        void onAdClose(String params);

        /** Playback error. */
        void onError(int code, String message);

        /** Load failure: channel and pageTag let the caller try another platform once. */
        void onError(int code, String message, String channel, String pageTag);
    }
}
