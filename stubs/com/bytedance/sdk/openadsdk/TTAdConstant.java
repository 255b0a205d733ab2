// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk).
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    private TTAdConstant() {
    }
}
