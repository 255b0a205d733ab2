package ad.listener;

/**
 * Events of the app's own splash view (QfqSelfSplashAd).
 */
public interface SelfSplashAdInteractionListener {
    void onAdShow();

    void onAdTimeOver();

    void onError(int code, String message);

    void onAdClicked();

    void onAdSkip();
}
