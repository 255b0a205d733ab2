/*
 * Lazily creates one shared instance and keeps an application context for later use; init with a
 * null context leaves any stored context unchanged.
 */
package ad.loader;

import android.content.Context;

/**
 * Singleton started once the ad config has been fetched; keeps the application context.
 */
public class AdRegistry {

    public static volatile AdRegistry instance;
    public Context context;

    /**
     * Double-checked locking: the volatile field lets threads that skip the lock see a fully built
     * instance.
     */
    public static AdRegistry getInstance() {
        if (instance == null) {
            synchronized (AdRegistry.class) {
                if (instance == null) {
                    instance = new AdRegistry();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }
}
