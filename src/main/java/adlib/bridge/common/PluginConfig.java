package adlib.bridge.common;

import com.qihoo360.replugin.RePluginConfig;

/**
 * The host's RePlugin settings, with a switch for the plugin framework.
 */
public class PluginConfig extends RePluginConfig {

    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
