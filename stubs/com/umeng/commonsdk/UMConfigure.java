// Stand-in for Umeng common's UMConfigure. The served jar (com.umeng.umsdk:common 9.5.6) carries
// bytecode without stack map frames, which the JVM under Robolectric rejects with a VerifyError, so
// it cannot run here. Only what the app calls: the settings are kept, nothing is sent.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean logEnabled;
    private static String channel;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.channel = channel;
    }
}
