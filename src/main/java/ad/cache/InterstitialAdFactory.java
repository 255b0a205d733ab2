package ad.cache;

import android.app.Activity;

import ad.AdFactory;
import ad.AdLoader;
import ad.BannerAd;
import ad.BannerAd2;
import ad.DrawAd;
import ad.FeedAd;
import ad.InterstitialAd;
import ad.RewardAd;
import ad.SplashAdProvider;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;

/**
 * Maps each AdFactory entry point onto an ad.loader.AdFactory creator. The creator called often
 * differs from the method's own name, so check the creator call and return type, not the name.
 */
public class InterstitialAdFactory implements AdFactory {
    @Override
    public BannerAd2 createBannerAd(QfqAdSlot slot, Activity activity) {
        return ad.loader.AdFactory.createAd(slot, activity);
    }

    @Override
    public FeedAd createSplashAd(QfqAdSlot slot, Activity activity) {

        return ad.loader.AdFactory.createFeedAd(slot, activity);
    }

    @Override
    public SplashAdProvider loadExpressAd(QfqAdSlot slot, String ecpm, Activity activity) {

        // Param and ecpm must be set on the slot before the creator reads it.
        slot.setParam(1);
        constantId(true, 406041231);

        return ad.loader.AdFactory.createSceneSplashAd(slot, ecpm, activity);
    }

    @Override
    public BannerAd createFeedAd(QfqAdSlot slot, Activity activity) {

        return ad.loader.AdFactory.createBannerAd(slot, activity);
    }

    @Override
    public AdLoader createDrawAd(Activity activity) {

        return ad.loader.AdFactory.createAdLoader(activity);
    }

    @Override
    public InterstitialAd createNativeAd(QfqAdSlot slot, Activity activity) {

        return ad.loader.AdFactory.createInterstitialAd(slot, activity);
    }

    @Override
    public DrawAd createRewardVideoAd(QfqAdSlot slot, Activity activity) {

        return ad.loader.AdFactory.createRewardVideoAd(slot, activity);
    }

    @Override
    public SplashAdProvider createFullScreenAd(QfqAdSlot slot, Activity activity) {

        return ad.loader.AdFactory.createSplashAd(slot, activity);
    }

    @Override
    public RewardAd createNativeExpressAd(QfqAdSlot slot, Activity activity) {

        return ad.loader.AdFactory.createFullScreenVideoAd(slot, activity);
    }

    @Override
    public DrawAd loadDrawAd(QfqAdSlot slot, String errChannel, String ecpm, Activity activity) {

        // Param and errChannel are written onto the caller's slot before createSceneAd reads them,
        // so the caller's slot object changes too.
        slot.setParam(1);
        constantTag(-79531065, 0.015495561282723447, true, false);
        slot.setErrChannel(errChannel);

        return ad.loader.AdFactory.createSceneAd(slot, ecpm, activity);
    }

    public static String constantTag(
            int i,
            double d,
            boolean z,
            boolean z2) {
        return "Cprqkiuq";
    }

    public static long constantId(
            boolean z,
            int i) {
        return 7724401453014220610L;
    }
}
