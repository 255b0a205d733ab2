/*
 * Holds one shared request client and one update checker in public static fields.
 */
package app.ad.callback;

public class ServiceLocator {
    public static AdRewardApi client = new AdRewardHandler();
    public static AppUpdateApi updater = new AppUpdateChecker();

    public static AdRewardApi getClient() {
        return client;
    }

    public static AppUpdateApi getUpdater() {
        return updater;
    }
}
