/*
 * Lazily created singleton holding a ContextInitializer. Each call to init with a non-null context
 * replaces the initializer with a fresh one.
 */
package ad.loader;

import android.content.Context;

/**
 * Lazily created singleton that sets up a {@link ContextInitializer} for a context.
 */
public class SdkManager {

    public ContextInitializer initializer;
    public static SdkManager instance;

    public SdkManager() {
    }

    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // A null context leaves any earlier initializer in place.
        if (context == null) {
            return;
        }
        initializer = new ContextInitializer();
        initializer.initialize(context);
    }
}
