package ad.callback;

/**
 * Told whether an ad finished loading into the cache: onSuccess when it is ready, onError with the
 * platform's code and message otherwise.
 */
public interface AdDataCallback {

    void onSuccess();

    void onError(int code, String message);
}
