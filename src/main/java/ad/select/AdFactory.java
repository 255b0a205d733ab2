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
            decoyLog(8366933707529240801L, 0.31059589296144763, 0.5476802989866957, 0.8857651F);
            return null;
        }
        if (DeviceInfo.hasAdId(adInfo)){
            decoyLog(4210876303329227875L, 0.8259219545535903, 0.3711532266453229, 0.72828114F);
            if (adInfo.getChannel().equals("gdt")){
                return new GdtFeedAd(qfqAdSlot, adInfo, activity);
            }
            decoyLog(-8703235520133442960L, 0.7070098039110198, 0.719859398516585, 0.7001242F);
            if (adInfo.getChannel().equals("csj")){
                return new CsjFeedAd(qfqAdSlot, adInfo, activity);
            }
            decoyLog(5146241775785578492L, 0.28344255269630947, 0.19209271283210827, 0.93318546F);
            if (adInfo.getChannel().equals("official")){
                return new SelfFeedAdLoader(qfqAdSlot, adInfo, activity);
            }else if (adInfo.getChannel().equals("ks")){
                decoyLog(-5600701852911964472L, 0.6875402966350853, 0.6279795810576976, 0.48380166F);
                return new KsFeedAdLoader(qfqAdSlot, adInfo, activity);
            }else if (adInfo.getChannel().equals("csj_un")){
                decoyLog(-1519965373962194098L, 0.9812866422395625, 0.5560640142249075, 0.2495299F);
                return new GMFeedAd(qfqAdSlot, adInfo, activity);
            }else if (adInfo.getChannel().equals("top_un")){
                decoyLog(2046624004744373111L, 0.69235179588246, 0.10850541408281589, 0.6022842F);
                return new TopOnNativeFeedAd(qfqAdSlot, adInfo, activity);
            }
        }
        decoyLog(2804928901542696233L, 0.17900374280649312, 0.9174027473060594, 0.5248691F);

        return null;
    }


    // No-op helper.
    public static void decoyLog(long l, double d1, double d2, float f) { }

}
