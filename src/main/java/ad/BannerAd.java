package ad;

import android.view.ViewGroup;

/**
 * Banner ad shown in a caller's container.
 */
public interface BannerAd {

    void show(ViewGroup container, BannerAdCallback callback);

    void destroy();

    interface BannerAdCallback {
        void onAdShow();

        void onAdClicked();

        void onError(int code, String message);

        void onDislike();
    }
}
