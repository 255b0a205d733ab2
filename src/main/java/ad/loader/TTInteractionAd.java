package ad.loader;

import android.content.Context;

/**
 * Lazily created singleton that sets up a {@link ContextInitializer} for a context.
 */
public class TTInteractionAd {

    public ContextInitializer initializer;
    public static TTInteractionAd instance;

    public TTInteractionAd() {
    }

    public static TTInteractionAd getInstance() {
        if (instance == null) {
            synchronized (TTInteractionAd.class) {
                if (instance == null) {
                    instance = new TTInteractionAd();
                }
            }
        }
        return instance;
    }

    /**
     * A null context is ignored; every other call replaces the initializer with a new one.
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }
        initializer = new ContextInitializer();
        initializer.initialize(context);
    }
}
