package ad;

import android.app.Activity;

/**
 * Pull-video dialog followed by a reward or full-screen video.
 */
public interface VideoAdCallback {

    void loadAd(Activity activity, int type, String extras, VideoAdListener listener);

    void release();

    interface VideoAdListener {
        void onError(String message);

        void onClose();
    }
}
