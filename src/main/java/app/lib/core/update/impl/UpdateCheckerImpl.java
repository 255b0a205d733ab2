/*
 * Asks the updater service for update info and, once the callback arrives and the activity is not
 * finishing, either shows a toast saying the app is current or shows an UpdateDialog.
 */
package app.lib.core.update.impl;

import android.app.Activity;
import android.text.TextUtils;

import app.ad.callback.ServiceLocator;
import app.ui.AppUtils;
import app.ui.ToastUtils;

import app.lib.core.dialog.UpdateDialog;
import app.lib.core.update.UpdateChecker;

public class UpdateCheckerImpl implements UpdateChecker {

    @Override
    public void onUpdateCheck(Activity activity, boolean isShowLoading) {
        try {
            // 检测版本升级
            ServiceLocator.getUpdater().checkUpdate(updateInfoModel -> {
                if (activity != null && !activity.isFinishing()) {
                    // A check started with isShowLoading that gets no APK back shows the current
                    // version name instead of staying silent.
                    if ((updateInfoModel == null || TextUtils.isEmpty(updateInfoModel.getApk())) && isShowLoading) {
                        ToastUtils.showShortToast(activity.getApplicationContext(), "当前已是最新版本" + AppUtils.getVersionName(activity.getApplicationContext()));
                    } else if (updateInfoModel == null || !(updateInfoModel.getIgnore() == 1)) {
                        if (updateInfoModel == null || TextUtils.isEmpty(updateInfoModel.getApk())) {
                            return;
                        }
                        new UpdateDialog(activity, updateInfoModel).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
