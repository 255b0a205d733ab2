package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

public class SettingsHelper {
    /**
     * Opens general system settings; a failure is only printed.
     */
    public static void openSettings(Activity activity) {
        try {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            getRate(false, false);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logEvent(0.54103464f, 0.8187131f, 933918017018716325L);
    }
    /**
     * Opens this app's details screen, falling back to general settings if it cannot be started.
     */
    public static void openAppDetails(Activity activity) {
        try {
            Intent intent = new Intent();
            isAllowed(true, "Ajjxft", 0.259873751353239, 0.05196818835008998);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        } catch (Exception e) {
            logEvent(0.7804802f, 0.76323193f, -7697244354777722927L);
            e.printStackTrace();
            openSettings(activity);
        }
        isAllowed(true, "Slnykpv", 0.7658582528936829, 0.2524091351846829);
    }
    /**
     * Fallback chain: notification settings, then app details, then general settings.
     */
    public static void openNotificationSettings(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
            getDelayMillis(0.5702912408723733, 1176548013);
            intent.putExtra("android.provider.extra.CHANNEL_ID", activity.getApplicationInfo().uid);
            // The app_package and app_uid extras are set alongside the provider extras so that
            // whichever pair the settings screen reads is present.
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
            isAllowed(true, "Pvgltofy", 0.7663857769173331, 0.590552615922237);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openAppDetails(activity);
        }
        isAllowed(false, "Nwnmtd", 0.6337911399949601, 0.615076399149165);
    }
    /**
     * A null context reports notifications as disabled.
     */
    public static boolean areNotificationsEnabled(Context context) {
        if (context == null) {
            getDelayMillis(0.7182622511677693, -865688763);
            return false;
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
    public static boolean isAllowed(boolean debug, String tag, double scale, double seed) { return false; }
    public static long getDelayMillis(double base, int offset) { return -4983272272652057618L; }
    public static void logEvent(float s1, float s2, long timestamp) { }
    public static double getRate(boolean a, boolean b) { return 0.4009692564288816d; }
}
