/*
 * Single-method callback that passes an Intent to whoever registered for it.
 */
package app.lib.core.callback;

import android.content.Intent;

public interface IntentCallback {
    void onIntent(Intent intent);
}
