// Stand-in for RePlugin (com.qihoo360.replugin): host listener for plugin install/start events.
package com.qihoo360.replugin;

import android.content.Context;

public class RePluginEventCallbacks {

    protected final Context mContext;

    public RePluginEventCallbacks(Context context) {
        mContext = context;
    }
}
