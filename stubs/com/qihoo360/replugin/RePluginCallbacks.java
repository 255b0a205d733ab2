// Stand-in for RePlugin (com.qihoo360.replugin): host callbacks the plugin framework consults.
package com.qihoo360.replugin;

import android.content.Context;

public class RePluginCallbacks {

    protected final Context mContext;

    public RePluginCallbacks(Context context) {
        mContext = context;
    }
}
