/*
 * Builds the concrete ad object for a slot by looking up ad data and switching on its channel
 * string. Most create methods follow the same order: return null when the activity is missing or
 * ads are switched off in the SDK config, fetch ad data from AdSelector using the slot's ad code
 * and a numeric type, check it with DeviceInfo.hasAdId, and then map the channel to a class. Any
 * channel not listed gives null. Splash creation goes through createAdWithKey, which may first try
 * a template splash built from the shared SDK config. Reward video creation from both of its entry
 * points ends in createAdByChannel.
 */
package ad.loader;

import android.app.Activity;

import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqTemplate;

import ad.AdLoader;
import ad.BannerAd;
import ad.RewardVideoAd;
import ad.NativeFeedAd;
import ad.InterstitialAd;
import ad.FeedAd;
import ad.FullScreenVideoAd;
import ad.SplashAdProvider;
import ad.cache.CacheAdLoader;
import ad.mediation.sdk.core.cache.BannerAdImpl;
import ad.cache.CsjRewardVideoAd;
import ad.cache.CsjInterstitialAd;
import ad.sdk.core.ads.cache.TTInteractionAd;
import ad.cache.SplashAdAdapter;
import ad.cache.TopOnRewardVideoAd;
import ad.cache.GdtFeedAd;
import ad.cache.KsSplashAd;
import ad.cache.GmNativeFeedAd;
import ad.cache.KsFeedAdLoader;
import ad.cache.SelfFeedAdLoader;
import ad.cache.GdtRewardVideoAd;
import ad.cache.CsjFullScreenVideoAd;
import ad.cache.FullScreenVideoAdAdapter;
import ad.cache.InterstitialAdImpl;
import ad.cache.GdtFullScreenVideoAd;
import ad.cache.SelfSplashAd;
import ad.cache.CsjSplashAd;
import ad.cache.TopOnNativeFeedAd;
import ad.cache.CsjFeedAd;
import ad.cache.MediationRewardVideoAd;
import ad.cache.DirectRewardVideoAd;
import ad.mediation.sdk.core.cache.FullVideoAd;
import ad.cache.MsdkBannerAd;
import ad.cache.GdtBannerAd;
import ad.cache.SplashAdImpl;
import ad.cache.GdtInterstitialAd;
import ad.sdk.core.ads.cache.GMFeedAd;
import ad.sdk.core.ads.cache.TemplateSplashAd;
import ad.cache.QfqInterstitialAd;
import ad.cache.QfqSplashAd;
import ad.cache.QfqRewardVideoAd;
import app.ad.callback.AdUtils;
import ad.select.AdSelector;
import ad.select.DeviceInfo;
import app.ads.init.AdSdkManager;

/**
 * 广告工厂类，用于根据不同的条件创建相应的广告对象
 */
public class AdFactory {

    /**
     * 按渠道创建原生广告
     *
     * @param adSlot  广告位
     * @param mActivity  活动上下文
     * @return 原生广告对象，无法创建时为 null
     */
    public static FeedAd createFeedAd(QfqAdSlot adSlot, Activity mActivity) {
        // A null activity yields null before any config or selector lookup, so callers must handle
        // null even for a valid slot.
        if (mActivity == null) {
            return null;
        }
        boolean isEnabled = isAdEnabled();
        if (!isEnabled) {
            return null;
        }
        // Type 0 selects feed ad data for this slot's code; when hasAdId is false, or the channel
        // matches none of the six strings below, the method falls through to null.
        QfqAdInfo adData = AdSelector.getAdInfo(adSlot.getAdCode(), 0);
        boolean hasAdId = DeviceInfo.hasAdId(adData);
        if (hasAdId) {
            if (adData.getChannel().equals("gdt")) {
                return new GdtFeedAd(adSlot, adData, mActivity);
            }
            if (adData.getChannel().equals("csj")) {
                return new CsjFeedAd(adSlot, adData, mActivity);
            }
            if (adData.getChannel().equals("official")) {
                return new SelfFeedAdLoader(adSlot, adData, mActivity);
            }
            if (adData.getChannel().equals("ks")) {
                return new KsFeedAdLoader(adSlot, adData, mActivity);
            }
            if (adData.getChannel().equals("csj_un")) {
                return new GMFeedAd(adSlot, adData, mActivity);
            }
            if (adData.getChannel().equals("top_un")) {
                return new TopOnNativeFeedAd(adSlot, adData, mActivity);
            }
        }
        return null;
    }

    /**
     * 根据广告数据创建开屏广告；channel 非空时先按开屏模板配置尝试创建
     *
     * @param adInfo  广告数据
     * @param adSlot  广告位
     * @param channel  渠道
     * @param mActivity  活动上下文
     * @return 开屏广告对象
     */
    public static SplashAdProvider createAdWithKey(QfqAdInfo adInfo, QfqAdSlot adSlot, String channel, Activity mActivity) {
        // When channel is non-empty a template splash is tried first and is returned if created; a
        // null result (no splash option, or a configured position of 1) falls through to the
        // channel switch on adInfo. The channel string is handed to createTemplateSplashAd as its
        // adUnitId argument.
        SplashAdProvider splashProvider = null;
        if (!DeviceInfo.isEmpty(channel)) {
            splashProvider = createTemplateSplashAd(adSlot, channel, mActivity);
            if (splashProvider != null) {
                return splashProvider;
            }
        }

        // Only adInfo's own channel picks the class; the channel argument is just passed along and
        // may be null. For example, createSplashAd passes "csj" as channel, yet adInfo with
        // channel "gdt" still yields a SplashAdAdapter.
        if (adInfo.getChannel().equals("csj")) {
            return new CsjSplashAd(adSlot, adInfo, channel, mActivity);
        }

        if (adInfo.getChannel().equals("gdt")) {
            return new SplashAdAdapter(adSlot, adInfo, channel, mActivity);
        }

        if (adInfo.getChannel().equals("official")) {
            return new SelfSplashAd(adSlot, adInfo, channel, mActivity);
        }

        if (adInfo.getChannel().equals("ks")) {
            return new KsSplashAd(adSlot, adInfo, channel, mActivity);
        }

        if (adInfo.getChannel().equals("csj_un")) {
            return new SplashAdImpl(adSlot, adInfo, channel, mActivity);
        }

        if (adInfo.getChannel().equals("top_un")) {
            return new QfqSplashAd(adSlot, adInfo, channel, mActivity);
        }
        // Channels outside the six listed give null; adInfo is not checked with hasAdId here, so
        // both callers in this class do that before calling.
        return null;
    }

    /**
     * 获取开屏广告模板配置
     *
     * @return 开屏广告模板配置
     */
    public static QfqTemplate.SplashOption getSplashOption() {
        // The template and its splash option are re-read from the AdSdkManager singleton on each
        // call; null comes back when the config has no template or the template has no splash
        // option.
        QfqTemplate.SplashOption splashOption = null;
        if (AdSdkManager.getInstance().getAdConfig().getTemplate() != null
                && AdSdkManager.getInstance().getAdConfig().getTemplate().getSplashOption() != null) {
            splashOption = AdSdkManager.getInstance().getAdConfig().getTemplate().getSplashOption();
        }
        return splashOption;
    }

    /**
     * 按渠道创建 RewardVideoAd 广告，未固定渠道时由 AdSelector 选取渠道
     *
     * @param adSlot  广告位
     * @param mActivity  活动上下文
     * @return 广告对象
     */
    public static RewardVideoAd createRewardVideoAd(QfqAdSlot adSlot, Activity mActivity) {
        String channel = null;
        RewardVideoAd ad = null;
        if (mActivity == null) {
            return null;
        }
        boolean isEnabled = isAdEnabled();
        if (!isEnabled) {
            return null;
        }
        // Type 4 is also the type createSceneAd looks up, and both produce a RewardVideoAd.
        QfqAdInfo adData = AdSelector.getAdInfo(adSlot.getAdCode(), 4);
        boolean hasAdId = DeviceInfo.hasAdId(adData);
        if (hasAdId) {
            // channel stays null when the channel is fixed; otherwise AdSelector picks one based
            // on the data's channel. The picked value only reaches the ad object's constructor,
            // because createAdByChannel still chooses the class from adData's channel.
            if (!AdUtils.isChannelFixed()){
                channel = AdSelector.pickRandomPlatformChannel(adData.getChannel());
            }
            ad = createAdByChannel(adData, adSlot, channel, mActivity);
        }
        return ad;
    }

    /**
     * 按渠道创建横幅广告
     *
     * @param adSlot  广告位
     * @param mActivity  活动上下文
     * @return 横幅广告对象
     */
    public static BannerAd createBannerAd(QfqAdSlot adSlot, Activity mActivity) {
        if (mActivity == null) {
            return null;
        }
        boolean isEnabled = isAdEnabled();
        if (!isEnabled) {
            return null;
        }
        // Type 2 data; only three channels map to banner classes, so any other channel, including
        // "official" or "ks", returns null.
        QfqAdInfo rvData = AdSelector.getAdInfo(adSlot.getAdCode(), 2);
        boolean hasAdId = DeviceInfo.hasAdId(rvData);
        if (hasAdId) {
            if (rvData.getChannel().equals("gdt")) {
                return new GdtBannerAd(adSlot, rvData, mActivity);
            }
            if (rvData.getChannel().equals("csj")) {
                return new BannerAdImpl(adSlot, rvData, mActivity);
            }
            if (rvData.getChannel().equals("csj_un")) {
                return new MsdkBannerAd(adSlot, rvData, mActivity);
            }
        }
        return null;
    }

    /**
     * 按渠道创建 FullScreenVideoAd 广告
     *
     * @param adSlot  广告位
     * @param mActivity  活动上下文
     * @return 广告对象
     */
    public static FullScreenVideoAd createFullScreenVideoAd(QfqAdSlot adSlot, Activity mActivity) {
        FullScreenVideoAd fullScreenVideoAd = null;
        if (mActivity == null) {
            return null;
        }
        boolean isEnabled = isAdEnabled();
        if (!isEnabled) {
            return null;
        }
        // Type 5 data. The else-if chain leaves fullScreenVideoAd null for unlisted channels; the
        // "csj_un" and "top_un" branches pass null as the extra third constructor argument.
        QfqAdInfo fsData = AdSelector.getAdInfo(adSlot.getAdCode(), 5);
        boolean hasAdId = DeviceInfo.hasAdId(fsData);
        if (hasAdId) {
            if (fsData.getChannel().equals("csj")) {
                fullScreenVideoAd = new CsjFullScreenVideoAd(adSlot, fsData, mActivity);
            } else {
                if (fsData.getChannel().equals("ks")) {
                    fullScreenVideoAd = new FullScreenVideoAdAdapter(adSlot, fsData, mActivity);
                } else if (fsData.getChannel().equals("csj_un")) {
                    fullScreenVideoAd = new FullVideoAd(adSlot, fsData, null, mActivity);
                } else if (fsData.getChannel().equals("gdt")) {
                    fullScreenVideoAd = new GdtFullScreenVideoAd(adSlot, fsData, mActivity);
                } else if (fsData.getChannel().equals("top_un")) {
                    fullScreenVideoAd = new QfqInterstitialAd(adSlot, fsData, null, mActivity);
                }
            }
        }
        return fullScreenVideoAd;
    }

    /**
     * 检查广告是否启用
     *
     * @return 广告是否启用
     */
    public static boolean isAdEnabled() {
        // Ads count as enabled only when a config exists and its ad turn value is nonzero, so a
        // missing config means disabled. Every public entry point that takes just a slot and an
        // activity checks this first; createSceneSplashAd instead only checks that the config
        // exists.
        if (AdSdkManager.getInstance().getAdConfig() != null) {
            if (AdSdkManager.getInstance().getAdConfig().getAdTurn() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 按场景创建 RewardVideoAd 广告
     *
     * @param adSlot  广告位
     * @param sceneType  场景类型
     * @param mActivity  活动上下文
     * @return 广告对象
     */
    public static RewardVideoAd createSceneAd(QfqAdSlot adSlot, String sceneType, Activity mActivity) {
        RewardVideoAd sceneAd = null;
        if (mActivity == null) {
            return null;
        }
        boolean isEnabled = isAdEnabled();
        if (!isEnabled) {
            return null;
        }
        // An empty sceneType returns null before any lookup, since it is passed as the position
        // argument of getAdInfoForPosition.
        if (DeviceInfo.isEmpty(sceneType)) {
            return null;
        }
        // Unlike createRewardVideoAd, no random channel is picked here: null is passed as channel,
        // so the reward ad object receives none.
        QfqAdInfo sceneData = AdSelector.getAdInfoForPosition(adSlot.getAdCode(), sceneType, 4);
        boolean hasAdId = DeviceInfo.hasAdId(sceneData);
        if (hasAdId) {
            sceneAd = createAdByChannel(sceneData, adSlot, null, mActivity);
        }
        return sceneAd;
    }

    /**
     * 根据广告数据的渠道创建广告
     *
     * @param adInfo  广告数据
     * @param adSlot  广告位
     * @param channel  渠道
     * @param mActivity  活动上下文
     * @return 广告对象
     */
    public static RewardVideoAd createAdByChannel(QfqAdInfo adInfo, QfqAdSlot adSlot, String channel, Activity mActivity) {
        // The ad id is checked again here even though both callers in this class already did, so a
        // direct caller with data lacking an ad id gets null rather than an ad object.
        boolean adIdValid = DeviceInfo.hasAdId(adInfo);
        if (adIdValid) {
            if (adInfo.getChannel().equals("csj")) {
                return new CsjRewardVideoAd(adSlot, adInfo, channel, mActivity);
            }
            if (adInfo.getChannel().equals("gdt")) {
                return new GdtRewardVideoAd(adSlot, adInfo, channel, mActivity);
            }
            if (adInfo.getChannel().equals("official")){
                return new QfqRewardVideoAd(adSlot, adInfo, channel, mActivity);
            }
            if (adInfo.getChannel().equals("ks")) {
                return new DirectRewardVideoAd(adSlot, adInfo, channel, mActivity);
            }
            if (adInfo.getChannel().equals("csj_un")) {
                return new MediationRewardVideoAd(adSlot, adInfo, channel, mActivity);
            }
            if (adInfo.getChannel().equals("top_un")) {
                return new TopOnRewardVideoAd(adSlot, adInfo, channel, mActivity);
            }
        }
        return null;
    }

    /**
     * 根据开屏模板配置创建开屏广告，配置的位置为 1 时不创建
     *
     * @param adSlot  广告位
     * @param adUnitId  广告单元ID
     * @param mActivity  活动上下文
     * @return 开屏广告对象
     */
    public static TemplateSplashAd createTemplateSplashAd(QfqAdSlot adSlot, String adUnitId, Activity mActivity) {
        QfqTemplate.SplashOption splashOption = getSplashOption();
        TemplateSplashAd splashAd = null;
        if (splashOption == null) {
            return null;
        }
        // isOtherSplash selects which configured position is used, position 2 for the other splash
        // and position 1 otherwise. A value of 1 suppresses creation: for example, splashPosition1
        // = 3 on a normal slot yields a TemplateSplashAd built with 3, while 1 yields null.
        if (adSlot.isOtherSplash()) {
            int splash2 = splashOption.getSplashPosition2();
            if (splash2 != 1) {
                // Template splash ads get no ad info (null) and take the position value as their
                // last argument.
                splashAd = new TemplateSplashAd(adSlot, null, adUnitId, mActivity, splashOption.getSplashPosition2());
            }
        } else {
            int splash1 = splashOption.getSplashPosition1();
            if (splash1 != 1) {
                splashAd = new TemplateSplashAd(adSlot, null, adUnitId, mActivity, splashOption.getSplashPosition1());
            }
        }
        return splashAd;
    }

    /**
     * 按指定参数选取广告数据并创建开屏广告
     *
     * @param adSlot  广告位
     * @param channel  渠道
     * @param mActivity  活动上下文
     * @return 开屏广告对象
     */
    public static SplashAdProvider createSceneSplashAd(QfqAdSlot adSlot, String channel, Activity mActivity) {
        SplashAdProvider splashProvider = null;
        if (mActivity == null) {
            return null;
        }
        // This path skips isAdEnabled and only requires a config to exist, so it still creates ads
        // when the ad turn value is 0.
        if (AdSdkManager.getInstance().getAdConfig() == null) {
            return null;
        }
        // The channel argument is used here as the position key with type 1, and createAdWithKey
        // then receives a null channel, so its template splash step is skipped.
        QfqAdInfo adInfo = AdSelector.getAdInfoForPosition(adSlot.getAdCode(), channel, 1);
        boolean hasAdId = DeviceInfo.hasAdId(adInfo);
        if (hasAdId) {
            splashProvider = createAdWithKey(adInfo, adSlot, null, mActivity);
        }

        return splashProvider;
    }

    /**
     * 创建广告加载器
     *
     * @param mActivity  活动上下文
     * @return 广告加载器对象
     */
    public static AdLoader createAdLoader(Activity mActivity) {

        // A new CacheAdLoader is built on every call; this class keeps no state of its own.
        return new CacheAdLoader(mActivity);
    }

    /**
     * 创建开屏广告，渠道参数固定为 csj
     *
     * @param adSlot  广告位
     * @param mActivity  活动上下文
     * @return 开屏广告对象
     */
    public static SplashAdProvider createSplashAd(QfqAdSlot adSlot, Activity mActivity) {
        SplashAdProvider splashProvider = null;
        if (mActivity == null) {
            return null;
        }
        boolean isEnabled = isAdEnabled();
        if (!isEnabled) {
            return null;
        }
        // Type 1 data. The channel argument passed on is the non-empty "csj", so createAdWithKey
        // always tries a template splash first, which succeeds when a splash option exists and its
        // relevant position is not 1.
        QfqAdInfo adInfo = AdSelector.getAdInfo(adSlot.getAdCode(), 1);

        boolean hasAdId = DeviceInfo.hasAdId(adInfo);
        if (hasAdId) {
            splashProvider = createAdWithKey(adInfo, adSlot, "csj", mActivity);
        }
        return splashProvider;
    }

    /**
     * 按渠道创建插屏广告
     *
     * @param adSlot  广告位
     * @param mActivity  活动上下文
     * @return 插屏广告对象
     */
    public static InterstitialAd createInterstitialAd(QfqAdSlot adSlot, Activity mActivity) {
        if (mActivity == null) {
            return null;
        }
        boolean isEnabled = isAdEnabled();
        if (!isEnabled) {
            return null;
        }
        // Type 3 data; "csj" and "csj_un" map to different interstitial classes, while "official"
        // and "ks" return null.
        QfqAdInfo adInfo = AdSelector.getAdInfo(adSlot.getAdCode(), 3);
        boolean hasAdId = DeviceInfo.hasAdId(adInfo);
        if (hasAdId) {
            if (adInfo.getChannel().equals("csj")) {
                return new TTInteractionAd(adSlot, adInfo, mActivity);
            }
            if (adInfo.getChannel().equals("gdt")) {
                return new GdtInterstitialAd(adSlot, adInfo, mActivity);
            }
            if (adInfo.getChannel().equals("csj_un")) {
                return new CsjInterstitialAd(adSlot, adInfo, mActivity);
            }
            if (adInfo.getChannel().equals("top_un")) {
                return new InterstitialAdImpl(adSlot, adInfo, mActivity);
            }
        }
        return null;
    }

    /**
     * 创建信息流广告
     *
     * @param adSlot  广告位
     * @param mActivity  活动上下文
     * @return 信息流广告对象
     */
    public static NativeFeedAd createNativeFeedAd(QfqAdSlot adSlot, Activity mActivity) {
        NativeFeedAd feedAd = null;
        if (mActivity == null) {
            return null;
        }
        boolean isEnabled = isAdEnabled();
        if (!isEnabled) {
            return null;
        }
        // Uses getCsjUnAdInfo rather than getAdInfo and never switches on channel: any data with
        // an ad id becomes a GmNativeFeedAd.
        QfqAdInfo adInfo = AdSelector.getCsjUnAdInfo(adSlot.getAdCode(), 0);
        boolean hasAdId = DeviceInfo.hasAdId(adInfo);
        if (hasAdId) {
            feedAd = new GmNativeFeedAd(adSlot, adInfo, mActivity);
        }
        return feedAd;
    }
}
