// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): loads ads locally. A posId that is not positive fails with onError.
package com.kwad.sdk.api;

import standin.StandIn;

import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {
    private static final int ERROR_NO_POS_ID = -1;

    KsLoadManager() {
    }

    public void loadFeedAd(KsScene scene, FeedAdListener listener) {
        // Ads are made locally on the next main-thread turn, and every positive posId succeeds,
        // unlike the Kuaishou SDK, which requests ads over the network and can fail for lack of
        // fill.
        StandIn.post(() -> {
            if (scene.posId <= 0) {
                listener.onError(ERROR_NO_POS_ID, "posId is empty");
                return;
            }
            List<KsFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, scene.adNum); i++) {
                ads.add(new KsFeedAd(scene.posId));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        StandIn.post(() -> {
            if (scene.posId <= 0) {
                listener.onError(ERROR_NO_POS_ID, "posId is empty");
                return;
            }
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene.posId));
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        StandIn.post(() -> {
            if (scene.posId <= 0) {
                listener.onError(ERROR_NO_POS_ID, "posId is empty");
                return;
            }
            List<KsFullScreenVideoAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, scene.adNum); i++) {
                ads.add(new KsFullScreenVideoAd(scene.posId));
            }
            listener.onRequestResult(ads.size());
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        StandIn.post(() -> {
            if (scene.posId <= 0) {
                listener.onError(ERROR_NO_POS_ID, "posId is empty");
                return;
            }
            List<KsRewardVideoAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, scene.adNum); i++) {
                ads.add(new StandInRewardVideoAd(scene.posId));
            }
            listener.onRequestResult(ads.size());
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }
}
