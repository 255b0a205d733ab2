package qfqcore.sdk.base.system;

import android.app.Application;

/**
 * Holds the application for system calls made without a context.
 */
public class SystemApi {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
