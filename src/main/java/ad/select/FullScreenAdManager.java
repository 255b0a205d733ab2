/*
 * Loads and shows Kuaishou full-screen video ads for an ad code, through one shared instance.
 * preload resolves the code to an ad id and fetches an ad into adCache without showing it. showAd
 * resolves the code the same way and presents a cached ad if it is still enabled; otherwise it
 * calls loadAd, whose success callback stores the ad in the ad field and calls present. present
 * wraps the caller's listener around the SDK's interaction callbacks and plays the ad in the
 * orientation that showAd recorded. The ad and orientation fields therefore carry state across
 * these calls.
 */
package ad.select;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;
import ad.listener.KsFullScreenVideoListener;

/**
 * 全屏广告管理类
 */
public class FullScreenAdManager {
    /**
     * getInstance uses double-checked locking, which relies on volatile so that no thread sees a
     * partly built instance.
     */
    public static volatile FullScreenAdManager instance;

    /**
     * This is the ad that present plays. showAd sets it from the cache, or a show-time load sets
     * it; page dismiss and preload clear it.
     */
    public KsFullScreenVideoAd ad;
    public int orientation;
    /**
     * Holds the id passed to the latest loadAd call. preload evicts the cache entry for this id,
     * which may differ from the id it is about to load.
     */
    public String currentAdId = "";
    /**
     * Maps each ad id to the first ad of its latest successful load. An entry is overwritten on
     * reload and is not removed when its ad is shown.
     */
    public Map<String, KsFullScreenVideoAd> adCache = new ConcurrentHashMap<>();
    
    public FullScreenAdManager() {}
    
    public static FullScreenAdManager getInstance() {
        if (instance == null) {
            synchronized (FullScreenAdManager.class) {
                if (instance == null) {
                    instance = new FullScreenAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * 预加载广告
     */
    public void preload(String adCode){
        // A null result or an empty id means preload only clears the held ad and sends no request.
        QfqAdInfo adInfo = AdSelector.getAdInfoForPosition(adCode, "ks", 5);

        // The held ad and its cache entry are dropped first, because loadAd sends a preload's
        // request only while ad is null.
        if (ad != null) {
            adCache.remove(currentAdId);
            // 释放临时缓存
            ad = null;
        }
        if (adInfo != null && !DeviceInfo.isEmpty(adInfo.getAdId())){
            loadAd(null, adInfo.getAdId(),null);
        }
    }

    /**
     * 展示广告
     */
    public void showAd(Context context, QfqAdSlot slot, KsFullScreenVideoListener listener){
        // If the code resolves to no entry or to an empty id, nothing happens and no listener
        // callback fires.
        QfqAdInfo adInfo = AdSelector.getAdInfoForPosition(slot.getAdCode(), "ks", 5);
        if (adInfo != null){
            String adId = adInfo.getAdId();
            if (adId != null && !adId.equals("")){
                //视频方向
                orientation = slot.getOrientation();
                // A cached ad that is no longer enabled (already shown) is replaced by a fresh load.
                if (adCache.containsKey(adId)){
                    ad = adCache.get(adId);
                    if (ad != null && ad.isAdEnable()){
                        present(context, listener);
                    } else {
                        loadAd(context,adId,listener);
                    }
                } else { //缓存未命中，需要在线加载
                    loadAd(context,adId,listener);
                }
            }
        }

    }
    /**
     * Does nothing unless both a listener and a context are given. The context must be an
     * Activity, because it is cast both to show the ad and to finish. If orientation is neither
     * vertical nor horizontal, the listener is attached but nothing is shown.
     */
    public final void present(Context context, KsFullScreenVideoListener listener){
        if (listener != null && context != null){

            // When the held ad is missing or disabled, the hosting Activity is finished instead of
            // showing anything.
            if (ad != null && ad.isAdEnable()){
                ad.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        listener.onAdClicked();
                    }
                    @Override
                    public void onPageDismiss() {
                        //页面关闭回调 清空缓存
                        ad = null;
                        // The cache still holds this ad, but once shown it is no longer enabled,
                        // so the next showAd loads a new one.
                        listener.onPageDismiss();
                    }

                    @Override
                    public void onVideoPlayError(int i, int i1) {
                        listener.onVideoPlayError(i,i1);
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        listener.onVideoPlayEnd();
                    }

                    @Override
                    public void onVideoPlayStart() {
                        listener.onVideoPlayStart();
                    }

                    @Override
                    public void onSkippedVideo() {
                        listener.onSkippedVideo();
                    }
                });
                //快手SDK的属性强转了context activity

                if (orientation == QfqAdSlot.VIDEO_ORIENTATION_VERTICAL){
                    //竖屏
                    ad.showFullScreenVideoAd((Activity) context,null);
                } else if (orientation == QfqAdSlot.VIDEO_ORIENTATION_HORIZONTAL){
                    // Horizontal play needs an explicit landscape config, while vertical play
                    // passes a null config.
                    KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                            .showLandscape(true).build();

                    //横屏
                    ad.showFullScreenVideoAd((Activity) context,playConfig);
                }
            } else {
                //广告不可用，关闭页面

                ((Activity) context).finish();
            }
        }
    }
    /**
     * 加载广告
     */
    public final void loadAd(Context context,String adId,KsFullScreenVideoListener listener){
        // This is recorded before validation, so even a rejected blank id becomes currentAdId.
        currentAdId = adId;
        //adID为空
        if (JsonUtil.isBlank(adId) && listener != null){
            // Only show-time loads report a blank id here. The listener gets this fixed code and
            // message, and no request is sent.
            listener.onError(5800,"全屏广告异常");
            return;
        }

        // A load for a show always sends a request; a preload (no listener) sends none while an ad
        // is held.
        if (ad == null || listener != null){
            // The ad id must parse as a decimal long; otherwise Long.parseLong throws
            // NumberFormatException before any request is made.
            KsScene scene = new KsScene.Builder(Long.parseLong(adId))
                    .build();
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                @Override
                public void onError(int i, String s) {
                    // A preload failure is dropped silently, because there is no listener to tell.
                    if (listener != null){
                        listener.onError(i,s);
                    }
                }

                @Override
                public void onRequestResult(int i) {

                }

                @Override
                public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {

                    // Only the first ad is kept. An empty or null list produces no callback. A preload
                    // (no listener) only fills the cache; a load for a show holds the ad.
                    if (list != null && list.size() > 0) {
                        // Loading id "A" twice keeps only the second result under "A".
                        adCache.put(adId,list.get(0));
                        if (listener != null) {
                            //保存ad
                            ad = list.get(0);
                            // The context is the one passed to showAd, which is held until this
                            // asynchronous callback arrives.
                            present(context,listener);
                        }
                    }
                }
            });
        }
    }
}
