package ad;

import android.view.ViewGroup;

/**
 * Interstitial ad; the container may be null.
 */
public interface InterstitialAd {

    void show(ViewGroup container, InterstitialCallback callback);

    interface InterstitialCallback {
        void onAdShow();

        void onAdClicked();

        void onDismiss();

        void onError(int code, String message);
    }
}
