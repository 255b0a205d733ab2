/*
 * Both checkUsageAccess overloads, one for an activity host and one for a fragment host, follow
 * one flow. needsAccess decides whether to send the user to the usage access settings. Otherwise
 * report works out the answer and passes it to the host, if the host is a WebModuleCallback. The
 * info object carries state between calls: its accessAsked flag keeps the settings page from
 * opening a second time, so a repeated call with the same info reports instead.
 */
package ad.select;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import app.web.sdk.tool.model.deliver.QfqRunningInfo;
import sdk.web.common.base.module.WebModuleCallback;

/**
 * 检查应用最近是否在前台运行。没有"使用情况访问权限"时先打开设置页（请求码 17，页面返回后再次检查），
 * 结果通过 callbackAction 交给网页：1 运行过，0 没有，-1 没有权限。
 */
public class UsageAccessHelper {
    /**
     * Request code sent with the settings intent, so the host can tell that result apart from its
     * other results.
     */
    public static final int REQUEST_CODE = 17;
    //"最近"的范围
    private static final long RECENT_MS = 10 * 60 * 1000L;

    public static void checkUsageAccess(QfqRunningInfo info, Activity activity) {
        if (info == null || activity == null) {
            return;
        }
        if (needsAccess(info, activity)) {
            // Returns at once: the answer comes from a later call, not from this one.
            activity.startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), REQUEST_CODE);
            return;
        }
        report(activity, info, activity);
    }

    public static void checkUsageAccess(QfqRunningInfo info, Fragment fragment) {
        if (info == null || fragment == null || fragment.getActivity() == null) {
            return;
        }
        // The fragment starts the settings page itself, so the result goes to the fragment rather
        // than to its activity.
        if (needsAccess(info, fragment.getActivity())) {
            fragment.startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), REQUEST_CODE);
            return;
        }
        // Here the fragment, not its activity, is the host that must implement WebModuleCallback.
        report(fragment, info, fragment.getActivity());
    }

    //没有权限且还没去设置页申请过
    private static boolean needsAccess(QfqRunningInfo info, Context context) {
        // Asks at most once per info. After the first trip to settings, a permission that is still
        // missing is reported as -1 instead of reopening the page.
        if (hasUsageAccess(context) || info.accessAsked) {
            return false;
        }
        info.accessAsked = true;
        return true;
    }

    private static void report(Object host, QfqRunningInfo info, Context context) {
        // With no web callback name, or a host that is not a WebModuleCallback, there is nobody to
        // tell, so no usage query runs.
        if (!(host instanceof WebModuleCallback) || JsonUtil.isBlank(info.callback)) {
            return;
        }
        // Access is checked again because it may have changed in the settings page; for example,
        // still denied gives -1 without querying events.
        int result = !hasUsageAccess(context) ? -1 : (isRecentlyInForeground(context, info.packageName) ? 1 : 0);
        ((WebModuleCallback) host).callbackAction(info.callback, result);
    }

    public static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts; any other mode reads as no access.
        return appOps != null && appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    private static boolean isRecentlyInForeground(Context context, String packageName) {
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager == null || JsonUtil.isBlank(packageName)) {
            return false;
        }
        long now = System.currentTimeMillis();
        // Only events from the last ten minutes are queried, so an app last brought forward eleven
        // minutes ago gives 0.
        UsageEvents events = manager.queryEvents(now - RECENT_MS, now);
        // One Event object is reused; getNextEvent overwrites it at each step.
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            // Stops at the first foreground move of that package, skipping other packages' events
            // and other event types.
            if (packageName.equals(event.getPackageName())
                    && event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
