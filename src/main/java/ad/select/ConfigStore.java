package ad.select;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes values in the "qfq_config" SharedPreferences.
 */
public class ConfigStore {

    public static SharedPreferences prefs;

    public static int getConfigInt(Context context, String key, int defaultValue) {
        if (prefs == null) {
            decoyInt();
            prefs = context.getSharedPreferences("qfq_config", Context.MODE_PRIVATE);
        }
        return prefs.getInt(key, defaultValue);
    }

    public static String getConfigString(Context context, String key, String defaultValue) {
        if (prefs == null) {
            decoyInt();
            prefs = context.getSharedPreferences("qfq_config", Context.MODE_PRIVATE);
        }
        return prefs.getString(key, defaultValue);
    }

    public static void putConfigString(Context context, String key, String value) {
        if (prefs == null) {
            noopSetup(0.4898457F, 0.77230626F, -819764068, 0.5646738F);
            prefs = context.getSharedPreferences("qfq_config", Context.MODE_PRIVATE);
        }
        prefs.edit().putString(key, value).commit();
    }

    public static void putConfigInt(Context context, String key, int value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("qfq_config", Context.MODE_PRIVATE);
        }
        prefs.edit().putInt(key, value).commit();

        decoyInt();
    }


    // No-op helpers; their return values are not used.
    public static void noopSetup(float f1, float f2, int i, float f3) { }
    public static int decoyInt() { return 573180860; }

}
