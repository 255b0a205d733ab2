package ad.loader;

import ad.AdFactory;
import ad.UserInfoContract;
import ad.cache.UserInfoProvider;
import app.ad.callback.AdRewardApi;
import app.ad.callback.AdRewardHandler;
import ad.settings.AdSettings;
import ad.settings.AdSettingsImpl;

public class AdRuntime {

    public static final AdFactory  sdkConfig = new ad.cache.AdFactoryImpl();
    public static final UserInfoContract  loader;
    public static final AdSettings     settings;
    public static final AdRewardApi    tracker;

    static {
        // All four are built once at class initialization. sdkConfig comes first because its
        // initializer precedes this block, then loader, settings and tracker in that order.
        logName(true);
        loader = new UserInfoProvider();
        logName(false); settings  = new AdSettingsImpl();
        logInit(0.9737162F, -1461828362985388986L);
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

    // 空实现，无任何作用
    public static void logInit(float value, long seed) {}

    // 固定返回值，无其他作用
    public static String logName(boolean flag) {
        return "Nkwjmvanj";
    }
}
