// Stand-in for the TopOn (AnyThink) SDK: start-up calls. Nothing is fetched; ads load locally.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class ATSDK {

    public static void init(Context context, String appId, String appKey) {
    }

    /** Extra targeting values; the stand-in serves no targeted ads. */
    public static void initCustomMap(Map<String, Object> customMap) {
    }

    public static void integrationChecking(Context context) {
        Log.i("anythink", "stand-in SDK: no network adapters integrated");
    }
}
