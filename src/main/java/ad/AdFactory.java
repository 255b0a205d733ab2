package ad;

import android.app.Activity;

import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;

/**
 * Builds the ad object for each format from a slot.
 */
public interface AdFactory {

    BannerAd2 createBannerAd(QfqAdSlot slot, Activity activity);

    FeedAd createSplashAd(QfqAdSlot slot, Activity activity);

    SplashAdProvider loadExpressAd(QfqAdSlot slot, String key, Activity activity);

    BannerAd createFeedAd(QfqAdSlot slot, Activity activity);

    AdLoader createDrawAd(Activity activity);

    InterstitialAd createNativeAd(QfqAdSlot slot, Activity activity);

    DrawAd createRewardVideoAd(QfqAdSlot slot, Activity activity);

    SplashAdProvider createFullScreenAd(QfqAdSlot slot, Activity activity);

    RewardAd createNativeExpressAd(QfqAdSlot slot, Activity activity);

    DrawAd loadDrawAd(QfqAdSlot slot, String errChannel, String key, Activity activity);
}
