/*
 * Static entry points that forward channel checks, permission choice and SDK initialisation to the
 * AdSdkManager singleton, and that set up the QbSdk X5 web environment. initSdk passes
 * initialisation on only in the process whose name equals the app's package name, so secondary
 * processes skip it.
 */
package ad.loader;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

import ad.InitCallback;
import ad.SdkParams;
import app.ad.callback.BoolResultCallback;
import app.ads.init.AdSdkManager;

public class AdSdkStarter {

    public static void checkChannel(BoolResultCallback resultCallback) {
        AdSdkManager.getInstance().checkChannelMatch(resultCallback);
    }

    public static void setPermission(boolean agree, InitCallback callback) {
        AdSdkManager.getInstance().setPermission(agree, callback);
    }

    /**
     * In any other process nothing happens, and the callback is never invoked.
     */
    public static void initSdk(Application application, SdkParams params, boolean permissionGranted, InitCallback callback) {
        if (isMainProcess(application)) {
            AdSdkManager.getInstance().init(application, params, permissionGranted, callback);
        }
    }

    /**
     * Finds this process's entry by pid and compares its name to the package name; returns false
     * when no running entry carries the current pid.
     */
    public static boolean isMainProcess(Application application) {
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo proc : am.getRunningAppProcesses()) {
            if (proc.pid == pid) {
                return application.getApplicationInfo().packageName.equals(proc.processName);
            }
        }
        return false;
    }

    /**
     * The settings map is handed to QbSdk before initX5Environment starts, and the empty callback
     * ignores both completion events.
     */
    public static void initX5Environment(Application application) {
        HashMap<String, Object> settings = new HashMap<>();
        settings.put("use_speedy_classloader", true);
        settings.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(settings);

        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isSuc) {
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.initX5Environment(application, callback);
    }

}
