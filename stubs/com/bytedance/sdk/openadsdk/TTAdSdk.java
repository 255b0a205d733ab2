// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): init always succeeds (callback may be null).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static TTAdManager adManager;

    private TTAdSdk() {
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        if (adManager == null) {
            adManager = new TTAdManager();
        }
        if (callback != null) {
            StandIn.post(callback::success);
        }
    }

    /** Null until init has been called. */
    public static TTAdManager getAdManager() {
        return adManager;
    }
}
