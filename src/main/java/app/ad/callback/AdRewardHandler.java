/*
 * Implements AdRewardApi on top of the shared ApiClient and AdSdkManager. getRequest signs the
 * params and sends a GET. The check methods read the SDK's config, user and start flag as they
 * stand at call time.
 */
package app.ad.callback;

import com.ad.sdk.tool.outer.net.QfqRequest;
import com.ad.sdk.tool.outer.net.QfqVolleyError;

import org.json.JSONObject;

import ad.api.ApiClient;
import ad.select.SignUtils;
import app.ads.init.AdSdkManager;
import app.mine.ApiUrls;
import app.net.volley.Response;

public class AdRewardHandler implements AdRewardApi {

    @Override
    public void getRequest(String base, String path, JSONObject params, final ResponseCallback callback) {
        // A null base selects the default API base, so the path is appended to it. A non-null base
        // is used as is, and no slash is added between base and path.
        String url = (base == null ? ApiUrls.getApiBase() : base) + path;
        // Params are signed before sending. Both listeners allow a null callback, so a request
        // without a callback still goes out and its reply is discarded.
        ApiClient.getInstance().send(QfqRequest.GET, url, SignUtils.buildSignedParams(params),
                new Response.SuccessListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (callback != null) {
                            callback.onResponse(response);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(QfqVolleyError error) {
                        if (callback != null) {
                            // Only the error's message is passed on.
                            callback.onErrorResponse(error.getMessage());
                        }
                    }
                });
    }

    @Override
    public boolean hasTurn() {
        // A missing config counts as no turn rather than as an error.
        return AdSdkManager.getInstance().getAdConfig() != null
                && AdSdkManager.getInstance().getAdConfig().getTurn() > 0;
    }

    @Override
    public boolean isInitialized() {
        // Both are needed, because the start flag alone does not mean a config has arrived.
        return AdSdkManager.initStarted.get() && AdSdkManager.getInstance().getAdConfig() != null;
    }

    @Override
    public boolean isEnabled() {
        return AdSdkManager.getInstance().getAdConfig() != null && AdSdkManager.getInstance().getUser() != null;
    }

    @Override
    public boolean getAppOpen() {
        // Delegates to AdUtils, which asks AdFactory.
        return AdUtils.isAdEnabled();
    }
}
