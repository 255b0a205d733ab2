/*
 * Wraps one private SharedPreferences file that all four static methods share. The first call
 * opens it with whatever context it gets, and later calls reuse it, ignoring the context they
 * pass. A missing key returns the given default.
 */
package ad.select;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes values in the "qfq_config" SharedPreferences.
 */
public class ConfigStore {

    /**
     * Static and unsynchronized; it stays null until the first get or put call.
     */
    public static SharedPreferences prefs;

    public static int getConfigInt(Context context, String key, int defaultValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("qfq_config", Context.MODE_PRIVATE);
        }
        return prefs.getInt(key, defaultValue);
    }

    public static String getConfigString(Context context, String key, String defaultValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("qfq_config", Context.MODE_PRIVATE);
        }
        return prefs.getString(key, defaultValue);
    }

    public static void putConfigString(Context context, String key, String value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("qfq_config", Context.MODE_PRIVATE);
        }
        // commit writes synchronously and blocks the caller until the disk write finishes; its
        // boolean result is dropped.
        prefs.edit().putString(key, value).commit();
    }

    public static void putConfigInt(Context context, String key, int value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("qfq_config", Context.MODE_PRIVATE);
        }
        prefs.edit().putInt(key, value).commit();
    }
}
