/*
 * Routes each ad-format request to the static creator of the same format in ad.loader.AdFactory
 * and returns whatever that creator builds. Most methods pass the slot and activity through
 * untouched. The two overloads that take an ecpm first mark the slot with setParam(1), then go to
 * the scene creators (createSceneSplashAd, createSceneAd) rather than the plain ones.
 */
package ad.cache;

import android.app.Activity;

import ad.AdFactory;
import ad.AdLoader;
import ad.BannerAd;
import ad.FeedAd;
import ad.RewardVideoAd;
import ad.NativeFeedAd;
import ad.InterstitialAd;
import ad.FullScreenVideoAd;
import ad.SplashAdProvider;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;

/**
 * Maps each AdFactory entry point onto the ad.loader.AdFactory creator of the same format.
 */
public class AdFactoryImpl implements AdFactory {
    @Override
    public FeedAd createFeedAd(QfqAdSlot slot, Activity activity) {
        return ad.loader.AdFactory.createFeedAd(slot, activity);
    }

    @Override
    public NativeFeedAd createNativeFeedAd(QfqAdSlot slot, Activity activity) {

        return ad.loader.AdFactory.createNativeFeedAd(slot, activity);
    }

    @Override
    public SplashAdProvider createSplashAd(QfqAdSlot slot, String ecpm, Activity activity) {

        // The caller's slot is changed in place before delegation, so the scene splash creator
        // sees param 1 and the caller's slot keeps that value afterwards.
        slot.setParam(1);

        return ad.loader.AdFactory.createSceneSplashAd(slot, ecpm, activity);
    }

    @Override
    public BannerAd createBannerAd(QfqAdSlot slot, Activity activity) {

        return ad.loader.AdFactory.createBannerAd(slot, activity);
    }

    @Override
    public AdLoader createAdLoader(Activity activity) {

        return ad.loader.AdFactory.createAdLoader(activity);
    }

    @Override
    public InterstitialAd createInterstitialAd(QfqAdSlot slot, Activity activity) {

        return ad.loader.AdFactory.createInterstitialAd(slot, activity);
    }

    @Override
    public RewardVideoAd createRewardVideoAd(QfqAdSlot slot, Activity activity) {

        return ad.loader.AdFactory.createRewardVideoAd(slot, activity);
    }

    /**
     * Unlike the ecpm overload, this leaves the slot as given and uses the plain splash creator.
     */
    @Override
    public SplashAdProvider createSplashAd(QfqAdSlot slot, Activity activity) {

        return ad.loader.AdFactory.createSplashAd(slot, activity);
    }

    @Override
    public FullScreenVideoAd createFullScreenVideoAd(QfqAdSlot slot, Activity activity) {

        return ad.loader.AdFactory.createFullScreenVideoAd(slot, activity);
    }

    @Override
    public RewardVideoAd createRewardVideoAd(QfqAdSlot slot, String errChannel, String ecpm, Activity activity) {

        slot.setParam(1);
        // The error channel is stored on the slot because the scene creator only receives the
        // slot, ecpm and activity.
        slot.setErrChannel(errChannel);

        return ad.loader.AdFactory.createSceneAd(slot, ecpm, activity);
    }
}
