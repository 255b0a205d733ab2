/*
 * Subclasses RePlugin's callbacks without overriding anything, so the library's defaults apply.
 */
package hostapp.plugin.support.callback;

import android.content.Context;

import com.qihoo360.replugin.RePluginCallbacks;

/**
 * The host's RePlugin callbacks.
 */
public class HostPluginCallbacks extends RePluginCallbacks {

    public HostPluginCallbacks(Context context) {
        super(context);
    }
}
