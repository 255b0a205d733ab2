/*
 * Loads full-screen video ads for one ad id at a time through the ad SDK. Each loaded ad goes
 * straight to the caller's callback, or, when no callback is given, waits in a shared map keyed by
 * ad id. takeFullScreenVideoAd later removes the waiting ad, so a preloaded ad is handed out at
 * most once. The single instance is created lazily, and every caller sees the same map.
 */
package ad.select;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import adsdk.platform.core.ad.callback.FullScreenVideoCallback;
import app.ads.init.AdSdkManager;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;

/**
 * Loads Pangle full-screen videos. A load with a callback hands the ad to it; a load without one
 * is a preload and keeps the ad, one per ad id, until takeFullScreenVideoAd takes it.
 */
public class TtFullScreenAdManager {
    /**
     * volatile lets the double-checked locking in getInstance hand a fully built instance to other
     * threads.
     */
    public static volatile TtFullScreenAdManager instance;

    /**
     * Preloaded ads keyed by ad id. The SDK's load callback writes here while callers take from
     * it, hence a concurrent map; a second preload for the same id replaces the first.
     */
    public final Map<String, TTFullScreenVideoAd> fullScreenAds = new ConcurrentHashMap<>();

    public static TtFullScreenAdManager getInstance() {
        // The first check skips the lock once the instance exists; the second, under the lock,
        // stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (TtFullScreenAdManager.class) {
                if (instance == null) {
                    instance = new TtFullScreenAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Removes and returns the preloaded ad for this ad id, or null when there is none.
     */
    public TTFullScreenVideoAd takeFullScreenVideoAd(QfqAdInfo adInfo) {
        // A null or empty id cannot be looked up here, so the answer is null without touching the
        // map.
        if (adInfo == null || DeviceInfo.isEmpty(adInfo.getAdId())) {
            return null;
        }
        // remove rather than get, so the same ad is never handed out twice.
        return fullScreenAds.remove(adInfo.getAdId());
    }

    public void loadAd(QfqAdSlot adSlot, final QfqAdInfo adInfo, int type, final FullScreenVideoCallback callback) {
        // Without the SDK's manager or ad info nothing can load. A caller with a callback gets
        // error 5200; a preload just ends.
        if (AdSdkManager.getInstance().getAdManager() == null || adInfo == null) {
            if (callback != null) {
                callback.onError(5200, "全屏广告异常");
            }
            return;
        }
        Logger.log("TtFullScreenAdManager", "load type " + type + " " + adInfo.getAdId());
        TTAdNative adNative = AdSdkManager.getInstance().getAdManager().createAdNative(AdSdkManager.getInstance().getContext());
        // Orientation 2 is requested for horizontal slots and 1 otherwise; download type is 0 when
        // the config's pop confirm is 0, else 1.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(adInfo.getAdId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID(adSlot.getUserId())
                .setOrientation(adSlot.getOrientation() == QfqAdSlot.VIDEO_ORIENTATION_HORIZONTAL ? 2 : 1)
                .setDownloadType(AdSdkManager.getInstance().getAdConfig().getAdPopConfirm() == 0 ? 0 : 1)
                .build();
        adNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A preload's load error is dropped, since there is no callback to tell.
                if (callback != null) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // A callback means the caller wants the ad now, so the ad is not stored; only a
                // preload without a callback lands in the map.
                if (callback != null) {
                    callback.onFullScreenVideoAdLoad(ad);
                } else {
                    fullScreenAds.put(adInfo.getAdId(), ad);
                }
            }
        });
    }
}
