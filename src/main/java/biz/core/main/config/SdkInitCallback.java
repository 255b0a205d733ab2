package biz.core.main.config;

/**
 * Told whether the SDK start-up (ad config and user bind) succeeded.
 */
public interface SdkInitCallback {
    void onInitResult(boolean success);
}
