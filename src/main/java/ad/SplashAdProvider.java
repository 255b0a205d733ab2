/*
 * Splash ad shown in a container; both show overloads, one with an extra flag, report through
 * SplashCallback, whose onError also carries a page tag.
 */
package ad;

import android.view.ViewGroup;

/**
 * Splash ad shown in a caller's container.
 */
public interface SplashAdProvider {

    void show(ViewGroup container, SplashCallback callback, boolean flag);

    void show(ViewGroup container, SplashCallback callback);

    interface SplashCallback {
        void onAdShow();

        void onAdClicked();

        void onTimeout();

        void onSkip();

        void onError(int code, String message, String pageTag);
    }
}
