// Stand-in for the Hume channel reader (com.bytedance.hume.readapk): this build carries no
// Hume channel stamp, so there is no channel to read.
package com.bytedance.hume.readapk;

import android.content.Context;

public final class HumeSDK {
    private HumeSDK() {
    }

    public static String getChannel(Context context) {
        return "";
    }
}
