package ad;

import android.app.Activity;

/**
 * Ad request session whose results come back as events.
 */
public interface AdController {

    void load(Activity activity, int slot, String extValue, AdControllerCallback callback);

    void release();

    interface AdControllerCallback {
        void onClose();

        void onEvent(String token, String data);
    }
}
