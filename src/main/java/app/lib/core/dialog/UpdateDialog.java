/*
 * Shows a confirm dialog for a newer version, built from the update model. Where the model's name,
 * version or description is empty, it falls back to the app's label, no version suffix and a stock
 * message.
 */
package app.lib.core.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import app.main.client.tool.model.deliver.QfqDownloadModel;
import external.update.sdk.tool.inner.entities.QfqAppUpdateInfo;
import ran1.iq0.gqhwkfapdgi.tool.service.QfqDownloadApkService;

/**
 * Offers a newer version; "立即更新" downloads its apk and hands it to the installer.
 */
public class UpdateDialog {

    private final Activity activity;
    private final QfqAppUpdateInfo.UpdateModel model;

    public UpdateDialog(Activity activity, QfqAppUpdateInfo.UpdateModel model) {
        this.activity = activity;
        this.model = model;
    }

    public void show() {
        // The name is settled once, before the dialog, and reused for the download model; for
        // example, an empty model name gives the installed app's label.
        String name = TextUtils.isEmpty(model.getName()) ? activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString() : model.getName();
        // Confirming passes the apk link, as both download and source URL, to the download
        // service; declining only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本" + (TextUtils.isEmpty(model.getVersion()) ? "" : "V" + model.getVersion()))
                .setMessage(TextUtils.isEmpty(model.getDesc()) ? "有新版本可以更新" : model.getDesc())
                .setPositiveButton("立即更新", (dialog, which) ->
                        QfqDownloadApkService.startDownload(activity, new QfqDownloadModel(model.getApk(), name, model.getApk(), null, 0)))
                .setNegativeButton("以后再说", null)
                .show();
    }
}
