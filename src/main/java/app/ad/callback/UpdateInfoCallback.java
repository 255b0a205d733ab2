package app.ad.callback;

import external.update.sdk.tool.inner.entities.QfqAppUpdateInfo;

/**
 * The update reply's model; its apk is empty when the app is up to date.
 */
public interface UpdateInfoCallback {
    void onUpdate(QfqAppUpdateInfo.UpdateModel model);
}
