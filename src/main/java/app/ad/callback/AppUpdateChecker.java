/*
 * Asks the shared request client for app update data and passes the parsed update model to the
 * caller. Nothing happens until permission is granted, and request errors are ignored, so the
 * callback fires only on a response.
 */
package app.ad.callback;

import org.json.JSONObject;

import app.ads.init.AdSdkManager;
import external.update.sdk.tool.inner.entities.QfqAppUpdateInfo;

public class AppUpdateChecker implements AppUpdateApi {

    @Override
    public void checkUpdate(UpdateInfoCallback callback) {

        if ( !AdSdkManager.getInstance().isPermissionGranted()) {
            return;
        }

        ServiceLocator.getClient().getRequest(null, "appupdate", null, new AdRewardApi.ResponseCallback() {
            @Override
            public void onResponse(JSONObject responseObj) {
                QfqAppUpdateInfo updateCache = new QfqAppUpdateInfo();
                // A fresh info object is filled from each response, and only its model reaches the
                // callback.
                updateCache.jsonObjToJavaBean(responseObj);
                if (callback != null) {
                    callback.onUpdate(updateCache.getModel());
                }
            }

            @Override
            public void onErrorResponse(String errMsg) {
            }
        });
    }
}
