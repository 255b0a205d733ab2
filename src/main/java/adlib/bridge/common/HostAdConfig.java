package adlib.bridge.common;

import biz.core.main.config.SdkConfig2;

/**
 * The host's ad settings as the plugins see them.
 */
public class HostAdConfig {
    public static SdkConfig2.AdConfig adConfig;
}
