/*
 * Reads process, task and package facts about the running app: task and foreground state, whether
 * the current process is the main one, meta-data, version name and clipboard text.
 * getClipboardCode narrows clipboard text to a short alphanumeric code, and isMainProcess builds
 * on getCurrentProcessName. The version name is cached in a shared static field. Failing lookups
 * give false, null or an empty string instead of throwing.
 */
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
     * Filled lazily by getVersionName and shared by all callers; it is fetched again while null or
     * empty.
     */
    public static String cachedVersionName;

    /**
     * @return 当前应用是否存在正在运行的任务
     */
    public static boolean hasRunningTask(final Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        boolean hasRunningTask = false;
        // The loop does not stop at the first match, but the result is the same: true if any task
        // qualifies.
        for (ActivityManager.AppTask task : tasks) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if (info != null) {
                // From Q on, RecentTaskInfo exposes isRunning, so a task counts only if it is
                // running and holds at least one activity. Earlier versions fall back to the task
                // id, where -1 marks a task that is not running.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (info.isRunning && info.numActivities > 0) {
                        hasRunningTask = true;
                    }
                } else {
                    if (info.id != -1) {
                        hasRunningTask = true;
                    }
                }
            }
        }
        return hasRunningTask;
    }
    /**
     * @return 判断当前的进程是否是主进程
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        // The default process is named after the package, so equality means the main process;
        // secondary processes carry a suffix such as ":push". An empty name from a failed lookup
        // gives false.
        String processName = getCurrentProcessName(context);
        String mainProcessName = context.getPackageName();
        return processName.equals(mainProcessName);
    }
    /**
     * 获取剪切板内容
     */
    public static String getClipboardText(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData data = clipboardManager != null ? clipboardManager.getPrimaryClip() : null;
            if (data != null && data.getItemCount() > 0) {
                ClipData.Item item = data.getItemAt(0);
                // Only the first clip item is read; a missing item or non-text content yields "".
                return item != null && item.getText() != null ? item.getText().toString() : "";
            }
        } else {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            return clipboard != null && clipboard.getText() != null ? clipboard.getText().toString() : "";
        }
        return "";
    }

    /**
     * @return 判断系统版本是否为Android Q及以上(包括Q的预览版)
     */
    public static boolean isPreReleaseSdk() {
        // Any SDK above P counts as true. At P or below, a preview build whose codename is a
        // single letter from Q to Z also counts: codename "Q" gives true, while "REL" (length 3)
        // gives false.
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
        // The whole text must be 1 to 10 ASCII letters or digits: "AB12cd" is returned, while
        // "ABC-1", an 11-character string or the empty string give "".
        if (clipText.matches("^[0-9a-zA-Z]{1,10}$")) {
            return clipText;
        }
        return "";
    }
    /**
     * @return returns true if this app is in the foreground
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final String packageName = context.getPackageName();
        final List<ActivityManager.RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();
        if (procList == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : procList) {
            // Foreground means a process named exactly after the package with importance
            // IMPORTANCE_FOREGROUND; other processes of this app are not considered.
            if (processInfo != null && processInfo.processName.equals(packageName) && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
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
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                Object value = appInfo.metaData.get(key);
                if (value != null) {
                    // toString turns non-string meta-data values into text, so an integer value
                    // 123 comes back as "123". Missing keys, missing meta-data and lookup failures
                    // all give null.
                    result = value.toString();
                }
            }
        } catch (Exception e) {
            return result;
        }
        return result;
    }
    /**
     * 获取当前应用的版本名称
     */
    public static String getVersionName(Context context) {
        try {
            if (TextUtils.isEmpty(cachedVersionName)) {
                // 获取packagemanager的实例
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packInfo = packageManager.getPackageInfo(
                        context.getPackageName(), 0);
                // Once a non-empty name is stored, later calls return it without asking
                // PackageManager again.
                cachedVersionName = packInfo.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return cachedVersionName;
        }
        return cachedVersionName;
    }
    /**
     * @return 获取当前的进程名称
     */
    public static String getCurrentProcessName(Context context) {
        String processName = "";
        try {
            ActivityManager am = ((ActivityManager) context.getApplicationContext()
                    .getSystemService(Context.ACTIVITY_SERVICE));
            if (am == null) {
                return processName;
            }
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info : list) {
                // The entry whose pid matches this process supplies the name; with no match, or if
                // the lookup throws, the empty string is returned.
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processName;
    }
}
