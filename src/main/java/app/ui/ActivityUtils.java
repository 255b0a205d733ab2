/*
 * Launches activities directly, for a result, through an exact alarm set for the current time, or
 * by sending a PendingIntent that restarts the app. Before an intent is wrapped in a
 * PendingIntent, applyVendorFlags may call extra methods on it by reflection, depending on the
 * device maker. getTopComponentName reads the root component of this app's first task from
 * ActivityManager. Null context or intent arguments make the start methods return without doing
 * anything.
 */
package app.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * Activity相关工具类
 */
public class ActivityUtils {
    /**
     * 跳转到指定的界面
     */
    public static void startActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        // A non-Activity context has no task of its own to launch into, so NEW_TASK is added; an
        // Activity context starts the target in its current task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    /**
     * 跳转到指定的界面
     */
    public static void startActivityForResult(Activity activity, Class<? extends Activity> clazz, int requestCode) {
        // Delegates with a null bundle, so no extras are added to the intent.
        startActivityForResult(activity, clazz, null, requestCode);
    }
    /**
     * 通过闹钟启动指定的界面
     */
    public static void scheduleActivityAlarm(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        // Vendor flags go onto the intent before it is wrapped, because the PendingIntent captures
        // the intent as it is at this point.
        applyVendorFlags(intent);
        // A request code seeded from nanoTime lets repeated calls with equal intents get separate
        // PendingIntents rather than matching one already registered. FLAG_IMMUTABLE stops the
        // receiver from changing the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                new Random(System.nanoTime()).nextInt(), intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            //设置闹钟
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis(), pendingIntent);
        }
    }

    /**
     * 为小米、vivo设备的Intent添加厂商特定的标志
     */

    public static void applyVendorFlags(Intent intent) {
        // Build.MANUFACTURER is compared ignoring case, so "xiaomi" and "XIAOMI" both match; other
        // makers leave the intent unchanged.
        String manufacturer = Build.MANUFACTURER;
        if ("Xiaomi".equalsIgnoreCase(manufacturer)) {
            try {
                // getDeclaredMethod only finds methods declared on the intent's runtime class that
                // take one int parameter; if none is found, the exception is printed and the
                // method returns.
                final Class[] innerParams = new Class[]{int.class};
                final Method addMiuiFlagsMethod = intent.getClass()
                        .getDeclaredMethod("addMiuiFlags", innerParams);
                addMiuiFlagsMethod.invoke(intent, 2);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else if ("vivo".equalsIgnoreCase(manufacturer)) {
            try {
                // Both calls share a boolean parameter list; if the first lookup or call throws,
                // the second one is never attempted.
                final Class[] innerParams = new Class[]{boolean.class};
                final Method setForceStartMethod = intent.getClass()
                        .getDeclaredMethod("setForceStart", innerParams);
                setForceStartMethod.invoke(intent, true);
                final Method setIsVivoWidgetMethod = intent.getClass()
                        .getDeclaredMethod("setIsVivoWidget", innerParams);
                setIsVivoWidgetMethod.invoke(intent, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 重启app
     */
    public static void relaunchApp(Context context, Class<? extends Activity> activityClz) {

        if (context == null || activityClz == null) {
            return;
        }
        // MAIN plus LAUNCHER mirrors a launcher-icon start. RESET_TASK_IF_NEEDED with NEW_TASK
        // brings an existing task to the front rather than stacking a new copy on it.
        Intent intent = new Intent(context, activityClz);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        //noinspection ResourceType
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_NO_ANIMATION |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        applyVendorFlags(intent);
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                new Random(System.nanoTime()).nextInt(), intent, PendingIntent.FLAG_IMMUTABLE);
        try {
            // If the PendingIntent was cancelled, the same intent is started directly; its
            // NEW_TASK flag lets a non-Activity context start it.
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
            context.startActivity(intent);
            return;
        }
    }

    /**
     * @param context Context
     * @return 返回当前应用第一个任务的根Activity组件
     */
    public static ComponentName getTopComponentName(Context context) {
        // getAppTasks lists only this app's tasks, so element 0 is this app's first task and
        // baseIntent is the intent that created its root activity. Returns null when there is no
        // task, task info or base intent.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //获取正在运行的task集合
        if (manager != null) {
            List<ActivityManager.AppTask> infos = manager.getAppTasks();
            if (infos != null && !infos.isEmpty()) {
                ActivityManager.RecentTaskInfo info = infos.get(0).getTaskInfo();
                if (info != null) {
                    Intent baseIntent = info.baseIntent;
                    if (baseIntent != null) {
                        return baseIntent.getComponent();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Extras in the bundle are copied onto the intent. The result comes back with the same
     * requestCode to the caller activity's onActivityResult.
     */
    public static void startActivityForResult(Activity activity, Class<? extends Activity> clazz, Bundle bundle, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
