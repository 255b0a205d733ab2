package ad.select;

import android.app.Activity;

import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;

import ad.BannerAd2;
import ad.sdk.core.ads.cache.GMFeedAd;
import ad.cache.GdtAd;
import ad.cache.KsFeedAdLoader;
import ad.cache.NativeFeedAd;
import ad.cache.NativeFeedAd2;
import ad.cache.SelfFeedAdLoader;

/**
 * Factory that dispatches to the right ad loader based on the ad channel string.
 * Returns null if ads are turned off, the info has no ad id, or the channel is not recognized.
 */
public class AdFactory {

    public static BannerAd2 createAd(QfqAdInfo adInfo, QfqAdSlot qfqAdSlot, Activity activity){
        if (!DeviceInfo.isAdTurnOn()){
            return null;
        }
        if (DeviceInfo.hasAdId(adInfo)){
            if (adInfo.getChannel().equals("gdt")){
                return new GdtAd(qfqAdSlot, adInfo, activity);
            }
            if (adInfo.getChannel().equals("csj")){
                return new NativeFeedAd2(qfqAdSlot, adInfo, activity);
            }
            if (adInfo.getChannel().equals("official")){
                return new SelfFeedAdLoader(qfqAdSlot, adInfo, activity);
            }else if (adInfo.getChannel().equals("ks")){
                return new KsFeedAdLoader(qfqAdSlot, adInfo, activity);
            }else if (adInfo.getChannel().equals("csj_un")){
                return new GMFeedAd(qfqAdSlot, adInfo, activity);
            }else if (adInfo.getChannel().equals("top_un")){
                return new NativeFeedAd(qfqAdSlot, adInfo, activity);
            }
        }
        return null;
    }
}
