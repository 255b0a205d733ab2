package ad;

import android.app.Activity;

import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;

/**
 * Builds the ad object for each format from a slot.
 */
public interface AdFactory {

    FeedAd createBannerAd(QfqAdSlot slot, Activity activity);

    NativeFeedAd createSplashAd(QfqAdSlot slot, Activity activity);

    SplashAdProvider loadExpressAd(QfqAdSlot slot, String key, Activity activity);

    BannerAd createFeedAd(QfqAdSlot slot, Activity activity);

    AdLoader createDrawAd(Activity activity);

    InterstitialAd createNativeAd(QfqAdSlot slot, Activity activity);

    RewardVideoAd createRewardVideoAd(QfqAdSlot slot, Activity activity);

    SplashAdProvider createFullScreenAd(QfqAdSlot slot, Activity activity);

    FullScreenVideoAd createNativeExpressAd(QfqAdSlot slot, Activity activity);

    RewardVideoAd loadDrawAd(QfqAdSlot slot, String errChannel, String key, Activity activity);
}
