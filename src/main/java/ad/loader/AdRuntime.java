package ad.loader;

import ad.AdFactory;
import ad.UserInfoContract;
import ad.cache.UserInfoProvider;
import app.ad.callback.AdRewardApi;
import app.ad.callback.AdRewardHandler;
import ad.settings.AdSettings;
import ad.settings.AdSettingsImpl;

public class AdRuntime {

    public static final AdFactory  factory = new ad.cache.AdFactoryImpl();
    public static final UserInfoContract  userContract;
    public static final AdSettings     settings;
    public static final AdRewardApi    rewardApi;

    static {
        // All four are built once at class initialization. factory comes first because its
        // initializer precedes this block, then userContract, settings and rewardApi in that order.
        userContract = new UserInfoProvider();
        settings = new AdSettingsImpl();
        rewardApi = new AdRewardHandler();
    }

    public static AdFactory getFactory() {
        return factory;
    }

    public static AdRewardApi getRewardApi() {
        return rewardApi;
    }

    public static UserInfoContract getUserContract() {
        return userContract;
    }

    public static AdSettings getSettings() {
        return settings;
    }
}
