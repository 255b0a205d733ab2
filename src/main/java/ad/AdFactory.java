/*
 * Creates the ad object for each format from a slot and the host Activity; AdManager gets the
 * factory from AdRuntime and forwards its load and get calls here.
 */
package ad;

import android.app.Activity;

import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;

/**
 * Builds the ad object for each format from a slot.
 */
public interface AdFactory {

    FeedAd createFeedAd(QfqAdSlot slot, Activity activity);

    NativeFeedAd createNativeFeedAd(QfqAdSlot slot, Activity activity);

    /**
     * The splash overload with an extra key; AdManager's getSplashProvider uses the one without
     * it.
     */
    SplashAdProvider createSplashAd(QfqAdSlot slot, String key, Activity activity);

    BannerAd createBannerAd(QfqAdSlot slot, Activity activity);

    AdLoader createAdLoader(Activity activity);

    InterstitialAd createInterstitialAd(QfqAdSlot slot, Activity activity);

    RewardVideoAd createRewardVideoAd(QfqAdSlot slot, Activity activity);

    SplashAdProvider createSplashAd(QfqAdSlot slot, Activity activity);

    FullScreenVideoAd createFullScreenVideoAd(QfqAdSlot slot, Activity activity);

    /**
     * Called by the four-argument loadDrawAd in AdManager.
     */
    RewardVideoAd createRewardVideoAd(QfqAdSlot slot, String errChannel, String key, Activity activity);
}
