package qfqsdk.base.core.splash;

/**
 * Told when a splash ad shows and when the splash screen is gone (reason: see QfqSplashManager).
 */
public interface AdSplashCallback {
    void onAdShow(String slotId);

    void onAdFinished(int reason);
}
