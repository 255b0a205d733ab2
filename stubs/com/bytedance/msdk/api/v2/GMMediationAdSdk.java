// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): initialize loads the (empty)
// mediation config on the main thread and then tells the registered config callbacks. Like GroMore's
// Pangle adapter, it also starts Pangle (TTAdSdk) with the app id it is given.
package com.bytedance.msdk.api.v2;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.ArrayList;
import java.util.List;

public final class GMMediationAdSdk {
    private static final List<GMSettingConfigCallback> configCallbacks = new ArrayList<>();
    private static boolean configLoaded;

    private GMMediationAdSdk() {
    }

    /** Without a config (no app id) there is nothing to load. */
    public static void initialize(Context context, GMAdConfig config) {
        if (config == null) {
            return;
        }
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(config.appId).build(), null);
        StandIn.post(() -> {
            configLoaded = true;
            List<GMSettingConfigCallback> callbacks;
            synchronized (configCallbacks) {
                callbacks = new ArrayList<>(configCallbacks);
            }
            for (GMSettingConfigCallback callback : callbacks) {
                callback.configLoad();
            }
        });
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        synchronized (configCallbacks) {
            configCallbacks.add(callback);
        }
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        synchronized (configCallbacks) {
            configCallbacks.remove(callback);
        }
    }
}
