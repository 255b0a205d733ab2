/*
 * Holds the start-up values in final fields set from a Builder when build runs, so later builder
 * changes don't reach an existing instance. Several getters return a field under another name.
 */
package ad;

import java.util.Set;

/**
 * The host app's identity handed to the ad SDK at start-up. Built once with {@link Builder}; the
 * channel is the app key sent as "_ch", and the app md5 is the secret that signs requests.
 */
public class SdkParams {

    private final String appId;
    private final String appName;
    private final String channel;
    private final String versionName;
    private final String packageName;
    private final String adId;
    private final String appMd5;
    private final boolean debug;
    /**
     * Stored by reference: changes to the caller's set show through getChannels.
     */
    private final Set<String> appIds;

    private SdkParams(Builder builder) {
        this.appId = builder.appId;
        this.appName = builder.appName;
        this.channel = builder.channel;
        this.versionName = builder.versionName;
        this.packageName = builder.packageName;
        this.adId = builder.adId;
        this.appMd5 = builder.appMd5;
        this.debug = builder.debug;
        this.appIds = builder.appIds;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Returns the value set with setPackageName.
     */
    public String getAppPackage() {
        return packageName;
    }

    /**
     * Returns the value set with setVersionName.
     */
    public String getVersion() {
        return versionName;
    }

    /**
     * Returns the value set with setChannel.
     */
    public String getAppKey() {
        return channel;
    }

    /**
     * Returns the value set with setAppMd5.
     */
    public String getAppSecret() {
        return appMd5;
    }

    /**
     * The channels for which the install-match check runs; may be null.
     */
    public Set<String> getChannels() {
        // Returns the set given to setAppIds, or null if it was never set.
        return appIds;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Each setter returns the builder so calls can be chained; every field starts null, and debug
     * starts false.
     */
    public static class Builder {
        private String appId;
        private String appName;
        private String channel;
        private String versionName;
        private String packageName;
        private String adId;
        private String appMd5;
        private boolean debug;
        private Set<String> appIds;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setAppMd5(String appMd5) {
            this.appMd5 = appMd5;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setAppIds(Set<String> appIds) {
            this.appIds = appIds;
            return this;
        }

        public SdkParams build() {
            // No field is checked, so a field never set stays null in the result.
            return new SdkParams(this);
        }
    }
}
