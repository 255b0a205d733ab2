// Stand-in for RePlugin (com.qihoo360.replugin): the settings a host hands to
// RePlugin.App.attachBaseContext.
package com.qihoo360.replugin;

public class RePluginConfig {

    private RePluginCallbacks callbacks;
    private RePluginEventCallbacks eventCallbacks;

    public void setCallbacks(RePluginCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setEventCallbacks(RePluginEventCallbacks eventCallbacks) {
        this.eventCallbacks = eventCallbacks;
    }
}
