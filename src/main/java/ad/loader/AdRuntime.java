package ad.loader;

import ad.AdFactory;
import ad.UserInfoContract;
import ad.cache.UserInfoProvider;
import app.ad.callback.AdRewardApi;
import app.ad.callback.AdRewardHandler;
import ad.settings.AdSettings;
import ad.settings.AdSettingsImpl;

public class AdRuntime {

    public static final AdFactory  sdkConfig = new ad.cache.InterstitialAdFactory();
    public static final UserInfoContract  loader;
    public static final AdSettings     settings;
    public static final AdRewardApi    tracker;

    static {
        // All four are built once at class initialization. sdkConfig comes first because its
        // initializer precedes this block, then loader, settings and tracker in that order.
        loader = new UserInfoProvider();
        settings = new AdSettingsImpl();
        tracker    = new AdRewardHandler();
    }

    public static AdFactory getSdkConfig() {
        return sdkConfig;
    }

    public static AdRewardApi getTracker() {
        return tracker;
    }

    public static UserInfoContract getLoader() {
        return loader;
    }

    public static AdSettings getSettings() {
        return settings;
    }
}
