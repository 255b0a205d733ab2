package ad.reward;

import android.app.Activity;

import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;

/**
 * A reward video of the app's own: create loads and plays it, its events go to the callback set
 * afterwards (they all arrive later on the main thread).
 */
public abstract class RewardAdWrapper {
    public AdCallback callback;

    public abstract void create(Activity activity, String code, QfqAdInfo adInfo);

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    public interface AdCallback {
        void onAdShow();

        void onVideoComplete();

        void onError(int code, String message);

        void onAdClose();

        void onAdClicked();

        void onInstalled(String url);

        void onDownloadFinished(String url);
    }
}
