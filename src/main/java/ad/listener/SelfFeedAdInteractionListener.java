package ad.listener;

/**
 * Events of the app's own feed view (QfqSelfFeedAd).
 */
public interface SelfFeedAdInteractionListener {
    void onAdShow();

    void onAdClicked();

    void onError(int code, String message);
}
