package ad;

/**
 * Result of the ad SDK start-up: onSuccess once the config is loaded and the SDKs are started,
 * onFail with the reason otherwise.
 */
public interface InitCallback {

    void onSuccess();

    void onFail(String errorMsg);
}
