package qfqbase.sdk.component.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import ad.AdManager;
import ad.FeedAd;
import ad.InterstitialAd;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;

/**
 * Shortcuts the app's screens use to put a feed ad in a container and to show or preload an
 * interstitial.
 */
public class QfqAdLoaderUtil {

    /**
     * Feed ad sized to the container (the screen width until it is laid out). A null callback is
     * replaced by one that ignores the events.
     */
    public static void loadBanner(Activity activity, FrameLayout container, String code, FeedAd.FeedAdCallback callback) {
        if (activity == null || container == null) {
            return;
        }
        int width = container.getWidth() > 0 ? container.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
        QfqAdSlot slot = new QfqAdSlot.Builder().adCode(code).adViewAcceptedSize(width, 0).build();
        FeedAd ad = AdManager.getFactory().createFeedAd(slot, activity);
        if (ad == null) {
            if (callback != null) {
                callback.onError(-1, "信息流异常");
            }
            return;
        }
        ad.showAd(container, callback != null ? callback : new FeedAd.FeedAdCallback() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onError(int code, String message) {
            }
        }, false);
    }

    /**
     * preloadOnly puts the interstitial in the cache without showing it; otherwise it is shown.
     */
    public static void loadInteraction(Activity activity, int interactionType, String code, boolean preloadOnly, InterstitialAd.InterstitialCallback callback) {
        if (activity == null) {
            return;
        }
        if (preloadOnly) {
            AdManager.getFactory().createAdLoader(activity).loadInteraction(code, null);
            return;
        }
        new AdManager.Interaction(activity, interactionType).show(code, callback);
    }

    /**
     * show false only preloads the interstitial.
     */
    public static void loadAd(Activity activity, int interactionType, String code, boolean show) {
        loadInteraction(activity, interactionType, code, !show, null);
    }
}
