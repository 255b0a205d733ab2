/*
 * Static helpers over one private SharedPreferences file, "qfq_preferences", opened from the given
 * context on each call; writes go through apply, so they reach memory at once and disk in the
 * background.
 */
package vip.qqf.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the "qfq_preferences" SharedPreferences.
 */
public class QfqPreferencesUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("qfq_preferences", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    /**
     * Returns null when the key is absent.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
