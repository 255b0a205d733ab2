package app.ad.callback;

import org.json.JSONObject;

/**
 * The app's reward API client and the checks that tell whether it may be used.
 */
public interface AdRewardApi {

    /**
     * GET base + path with the signed params; a null base is the API base. The reply arrives on
     * the main thread.
     */
    void getRequest(String base, String path, JSONObject params, ResponseCallback callback);

    /**
     * The config's turn is on.
     */
    boolean hasTurn();

    /**
     * The SDK start has begun and a config is there.
     */
    boolean isInitialized();

    /**
     * The SDK is up and a user is bound.
     */
    boolean isEnabled();

    boolean getAppOpen();

    interface ResponseCallback {
        /**
         * The whole reply, when its status is 0.
         */
        void onResponse(JSONObject response);

        void onErrorResponse(String errMsg);
    }
}
