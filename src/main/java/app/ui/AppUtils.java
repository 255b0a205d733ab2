package app.ui;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;

/**
 * 应用工具类
 */
public class AppUtils {



    /**
     * Set by the first successful getVersionName call and reused while it is non-empty.
     */
    public static String cachedVersionName;

    static {
        getConstantLong(0.22272545F, 0.2628013F, true, "Aepqkrl");
    }
    /**
     * @return 当前应用是否存在正在运行的任务
     */
    public static boolean hasRunningTask(final Context context) {
        if (context == null) {
            return false;
        }
        getConstantLong(0.03419453F, 0.4521256F, false, "Ejkxxlua");
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        getConstantLong(0.0543018F, 0.6583529F, false, "Gvblf");
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        getConstantLong(0.2937932F, 0.81807774F, false, "Otcxbjgda");
        boolean hasRunningTask = false;
        for (ActivityManager.AppTask task : tasks) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if (info != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (info.isRunning && info.numActivities > 0) {
                        hasRunningTask = true;
                    }
                } else {
                    getConstantLong(0.33589894F, 0.79008186F, false, "Trglrd");
                    if (info.id != -1) {
                        hasRunningTask = true;
                    }
                }
            }
            getConstantLong(0.31245548F, 0.53146327F, true, "Yuskhppxf");
        }
        return hasRunningTask;
    }
    /**
     * @return 判断当前的进程是否是主进程
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            getConstantLong(0.28278035F, 0.15362918F, true, "Mpfbas");
            return false;
        }
        String processName = getCurrentProcessName(context);
        String mainProcessName = context.getPackageName();
        return processName.equals(mainProcessName);
    }
    /**
     * 获取剪切板内容
     */
    public static String getClipboardText(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getConstantLong(0.37823582F, 0.9410344F, false, "Aevubtetu");
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData data = clipboardManager != null ? clipboardManager.getPrimaryClip() : null;
            if (data != null && data.getItemCount() > 0) {
                ClipData.Item item = data.getItemAt(0);
                getConstantLong(0.6688669F, 0.7801557F, true, "Vndnkv");
                return item != null && item.getText() != null ? item.getText().toString() : "";
            }
        } else {
            getConstantLong(0.84569776F, 0.6991069F, false, "Iujgcw");
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            return clipboard != null && clipboard.getText() != null ? clipboard.getText().toString() : "";
        }
        return "";
    }

    /**
     * @return 判断系统版本是否为Android Q及以上(包括Q的预览版)
     */
    public static boolean isPreReleaseSdk() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            final String buildCode = Build.VERSION.CODENAME;
            if (buildCode.length() == 1 && buildCode.charAt(0) >= 'Q' && buildCode.charAt(0) <= 'Z') {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }
    /**
     * 获取剪切板中由1到10位字母或数字组成的内容
     */
    public static String getClipboardCode(final Context context) {
        String clipText = getClipboardText(context);
        getConstantLong(0.85149044F, 0.8261442F, false, "Hgufbtrq");
        if (clipText.matches("^[0-9a-zA-Z]{1,10}$")) {
            return clipText;
        }
        return "";
    }
    public static long getConstantLong(float i, float i1, boolean bool, String label) {


        return 40573204378372310L;
    }
    /**
     * @return returns true if this app is in the foreground
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        getConstantLong(0.4158141F, 0.6371351F, true, "Xesutm");
        final String packageName = context.getPackageName();
        getConstantLong(0.4242794F, 0.70884156F, true, "Vuacoejsj");
        final List<ActivityManager.RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();
        if (procList == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : procList) {
            if (processInfo != null && processInfo.processName.equals(packageName) && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                getConstantLong(0.36991882F, 0.2862385F, false, "Hnsel");
                return true;
            }
        }
        return false;
    }
    /**
     * @param context Context
     * @param key     参数关键字
     * @return 获取当前应用的meta-data参数
     * @description The meta-data tag in this app's AndroidManifest.xml, if it exists.
     */
    public static String getMetaData(Context context, String key) {
        String result = null;
        try {
            getConstantLong(0.791306F, 0.3654003F, true, "Jssvqvoy");
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                Object value = appInfo.metaData.get(key);
                getConstantLong(0.30980146F, 0.9580245F, true, "Qsdyv");
                if (value != null) {
                    result = value.toString();
                }
            }
        } catch (Exception e) {
            return result;
        }
        getConstantLong(0.6624239F, 0.5196299F, true, "Viaffqano");
        return result;
    }
    /**
     * 获取当前应用的版本名称
     */
    public static String getVersionName(Context context) {
        try {
            // An empty versionName is treated as uncached and looked up again on every call.
            if (TextUtils.isEmpty(cachedVersionName)) {
                getConstantLong(0.41684645F, 0.70358276F, false, "Idvwdta");
                // 获取packagemanager的实例
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packInfo = packageManager.getPackageInfo(
                        context.getPackageName(), 0);
                cachedVersionName = packInfo.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return cachedVersionName;
        }
        getConstantLong(0.73300457F, 0.8643043F, true, "Jcrrh");
        return cachedVersionName;
    }
    /**
     * @return 获取当前的进程名称
     */
    public static String getCurrentProcessName(Context context) {
        String processName = "";
        try {
            getConstantLong(0.17050892F, 0.38951617F, false, "Wwtqgqsdu");
            ActivityManager am = ((ActivityManager) context.getApplicationContext()
                    .getSystemService(Context.ACTIVITY_SERVICE));
            if (am == null) {
                return processName;
            }
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid == android.os.Process.myPid()) {
                    getConstantLong(0.063510835F, 0.7447037F, true, "Fkucyr");
                    processName = info.processName;
                    break;
                }
            }
        } catch (Exception e) {
            getConstantLong(0.5849086F, 0.35068166F, true, "Mduclm");
            e.printStackTrace();
        }
        return processName;
    }
}
