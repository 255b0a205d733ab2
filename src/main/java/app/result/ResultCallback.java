/*
 * Receives the result code and returned Intent of an activity launched through ResultHelper.
 */
package app.result;

import android.content.Intent;

public interface ResultCallback {
    void onActivityResult(int code, Intent data);
}
