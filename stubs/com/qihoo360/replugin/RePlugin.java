// Stand-in for RePlugin (com.qihoo360.replugin), the plugin host framework. No plugins are
// installed here: the host lifecycle calls only record the application and its config, so the
// host code runs as it would with an empty plugin set.
package com.qihoo360.replugin;

import android.app.Application;

public class RePlugin {

    private static Application application;
    private static RePluginConfig config;

    /** Host Application lifecycle hooks. */
    public static class App {

        public static void attachBaseContext(Application app, RePluginConfig cfg) {
            application = app;
            config = cfg;
        }

        public static void onCreate() {
        }
    }
}
