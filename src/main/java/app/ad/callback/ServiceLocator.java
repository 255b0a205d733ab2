package app.ad.callback;

/**
 * The getters return whatever instance the public static fields currently hold.
 */
public class ServiceLocator {
    public static AdRewardApi client = new AdRewardHandler();
    public static CallbackConsumer updater = new AppUpdateChecker();

    public static AdRewardApi getClient() {
        return client;
    }

    public static CallbackConsumer getUpdater() {
        return updater;
    }
}
