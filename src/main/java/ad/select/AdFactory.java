package ad.select;

import android.app.Activity;

import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;

import ad.FeedAd;
import ad.sdk.core.ads.cache.GMFeedAd;
import ad.cache.GdtFeedAd;
import ad.cache.KsFeedAdLoader;
import ad.cache.TopOnNativeFeedAd;
import ad.cache.CsjFeedAd;
import ad.cache.SelfFeedAdLoader;

/**
 * Factory that dispatches to the right ad loader based on the ad channel string.
 * Returns null if ads are turned off, the info has no ad id, or the channel is not recognized.
 */
public class AdFactory {

    public static FeedAd createAd(QfqAdInfo adInfo, QfqAdSlot qfqAdSlot, Activity activity){
        if (!DeviceInfo.isAdTurnOn()){
            return null;
        }
        if (DeviceInfo.hasAdId(adInfo)){
            if (adInfo.getChannel().equals("gdt")){
                return new GdtFeedAd(qfqAdSlot, adInfo, activity);
            }
            if (adInfo.getChannel().equals("csj")){
                return new CsjFeedAd(qfqAdSlot, adInfo, activity);
            }
            if (adInfo.getChannel().equals("official")){
                return new SelfFeedAdLoader(qfqAdSlot, adInfo, activity);
            }else if (adInfo.getChannel().equals("ks")){
                return new KsFeedAdLoader(qfqAdSlot, adInfo, activity);
            }else if (adInfo.getChannel().equals("csj_un")){
                return new GMFeedAd(qfqAdSlot, adInfo, activity);
            }else if (adInfo.getChannel().equals("top_un")){
                return new TopOnNativeFeedAd(qfqAdSlot, adInfo, activity);
            }
        }
        return null;
    }
}
