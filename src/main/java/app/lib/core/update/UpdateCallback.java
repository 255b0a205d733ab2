package app.lib.core.update;

import android.app.Activity;

public interface UpdateCallback {
    void onUpdateCheck(Activity activity, boolean isShowLoading);
}
