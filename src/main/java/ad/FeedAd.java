/*
 * Feed ad placed in a caller's container, either shown with a preload flag or loaded into it, with
 * results through FeedAdCallback; release ends its use.
 */
package ad;

import android.view.ViewGroup;

/**
 * Feed ad shown in a caller's container.
 */
public interface FeedAd {

    void showAd(ViewGroup container, FeedAdCallback callback, boolean preload);

    void loadFeedAd(ViewGroup container, FeedAdCallback callback);

    void release();

    interface FeedAdCallback {
        void onAdShow();

        void onAdClicked();

        void onError(int code, String message);
    }
}
