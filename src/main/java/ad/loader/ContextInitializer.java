package ad.loader;

import android.content.Context;

/**
 * Keeps the application context handed to {@link SdkManager#init(Context)}.
 */
public class ContextInitializer {

    public Context context;

    public void initialize(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
