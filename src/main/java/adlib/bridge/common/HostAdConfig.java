package adlib.bridge.common;

import biz.core.main.config.SdkConfig;

/**
 * The host's ad settings as the plugins see them.
 */
public class HostAdConfig {
    public static SdkConfig.AdConfig adConfig;
}
