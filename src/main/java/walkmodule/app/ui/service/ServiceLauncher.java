package walkmodule.app.ui.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Starts the app's services; from Android O on as foreground services (they call startForeground).
 */
public class ServiceLauncher {

    public static void startService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
