/*
 * Declares a single callback through which a caller asks an activity-bound component to check for
 * updates.
 */
package app.lib.core.update;

import android.app.Activity;

public interface UpdateChecker {
    void onUpdateCheck(Activity activity, boolean isShowLoading);
}
