package ad;

/**
 * Full-screen video ad (type 5): loadAd loads and shows it.
 */
public interface FullScreenVideoAd {

    void loadAd(FullScreenAdListener listener);

    interface FullScreenAdListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onSkippedVideo();

        void onAdClose(String params);

        void onError(int code, String message);
    }
}
