/*
 * Holds the app's SDK settings. The builder fills the core fields, and setters fill name, channel,
 * app id, md5 and WeChat app id later.
 */
package biz.core.main.config;

/**
 * The app's SDK settings, built once by the Application and completed by QfqManager (name,
 * channel, app id and md5 from the manifest). Test mode is the debug flag: it picks the test hosts.
 */
public class SdkConfig {

    private String appName;
    private String channel;
    private String appId;
    private String appMd5;
    private String weChatAppId;
    private String umengAppKey;
    private String resourcePackageName;
    private String adId;
    private boolean debug;
    private boolean logEnabled;
    private boolean weChatLogin;
    private boolean bindShareCode;
    private boolean wallpaperEnabled;
    /**
     * Final and created with the config, so getAdConfig never returns null and always returns the
     * same object.
     */
    private final AdConfig adConfig = new AdConfig();

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppMd5() {
        return appMd5;
    }

    public void setAppMd5(String appMd5) {
        this.appMd5 = appMd5;
    }

    public String getWeChatAppId() {
        return weChatAppId;
    }

    public void setWeChatAppId(String weChatAppId) {
        this.weChatAppId = weChatAppId;
    }

    public String getUmengAppKey() {
        return umengAppKey;
    }

    public String getResourcePackageName() {
        return resourcePackageName;
    }

    public String getAdId() {
        return adId;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Returns the same flag as isDebug.
     */
    public boolean isTestMode() {
        return debug;
    }

    public boolean isWeChatLogin() {
        return weChatLogin;
    }

    public boolean isBindShareCode() {
        return bindShareCode;
    }

    public boolean isWallpaperEnabled() {
        return wallpaperEnabled;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    /** Whether the host wants ads at all; handed to the plugin side. */
    public static class AdConfig {
        public boolean showAd;
    }

    /**
     * Writes straight into one SdkConfig. build returns that same object each time, so setter
     * calls made after build still change the config already handed out.
     */
    public static class SdkConfigBuilder {
        private final SdkConfig config = new SdkConfig();

        public SdkConfigBuilder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        /**
         * The key is stored as umengAppKey.
         */
        public SdkConfigBuilder setAppKey(String appKey) {
            config.umengAppKey = appKey;
            return this;
        }

        public SdkConfigBuilder setChannel(String channel) {
            config.channel = channel;
            return this;
        }

        /**
         * The name is stored as resourcePackageName.
         */
        public SdkConfigBuilder setPackageName(String packageName) {
            config.resourcePackageName = packageName;
            return this;
        }

        public SdkConfigBuilder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public SdkConfigBuilder setLogEnabled(boolean logEnabled) {
            config.logEnabled = logEnabled;
            return this;
        }

        public SdkConfigBuilder setShowAd(boolean showAd) {
            // Writes into the shared AdConfig, which getAdConfig returns.
            config.adConfig.showAd = showAd;
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
