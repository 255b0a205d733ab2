package ad.select;

import android.util.Log;

import app.ads.init.AdSdkManager;

/**
 * Debug log: written only when the SDK params are in debug mode, or when forced.
 */
public class Logger {

    public static void log(String tag, String message) {
        log(false, tag, message);
    }

    public static void log(boolean force, String tag, String message) {
        if (force || isDebug()) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void logMessage(boolean force, String tag, String message) {
        if (force || isDebug()) {
            Log.i(tag, String.valueOf(message));
        }
    }

    private static boolean isDebug() {
        return AdSdkManager.getInstance().sdkParams != null && AdSdkManager.getInstance().sdkParams.isDebug();
    }
}
