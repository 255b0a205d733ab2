/*
 * Turns an ad code into a QfqAdSlot and builds the matching ad through AdFactory, or through
 * AdManager for splash. When that ad implements AdEventListener, it installs an AdDataCallback
 * that passes onError and onSuccess on to the caller's LoadCallback. Feed and native feed slots
 * get a width taken from the Activity's screen metrics with a height of 0. Fullscreen, video and
 * splash slots use a fixed 1080x1920, and interstitial slots set only interactionType 1. Every
 * load method returns this loader, and a null callback is skipped on every path. The has...Cache
 * queries map each ad kind to a style number and ask AdCacheTrigger, through isAdAvailable,
 * whether a valid cached ad exists for the configured channel and ad id.
 */
package ad.cache;

import android.app.Activity;

import ad.AdEventListener;
import ad.AdLoader;
import ad.AdManager;
import ad.FeedAd;
import ad.RewardVideoAd;
import ad.NativeFeedAd;
import ad.InterstitialAd;
import ad.FullScreenVideoAd;
import ad.SplashAdProvider;
import ad.callback.AdDataCallback;
import ad.loader.AdFactory;
import ad.select.AdSelector;

import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdInfo;
import ran1.iq0.gqhwkfapdgi.tool.model.QfqAdSlot;

/**
 * 缓存广告加载器 - 广告缓存模块对外的加载入口
 * 
 * 实现原理：
 * 1. 持有Activity用于创建广告和计算广告尺寸
 * 2. 委托给AdFactory / AdManager创建具体广告类型
 * 3. 通过AdDataCallback接收内部回调并转发给调用方
 * 4. 通过AdCacheTrigger查询缓存状态
 */
public class CacheAdLoader implements AdLoader {
    
    /**
     * 宿主Activity引用
     * 用途：
     * - 提供Context用于创建广告
     * - 提供屏幕参数用于计算广告尺寸
     */
    public final Activity activity;
    
    /**
     * 构造函数
     * 
     * @param activity 宿主Activity
     */
    public CacheAdLoader(Activity activity) {
        // loadFeed and loadNativeFeed read display metrics from this Activity inside their try
        // blocks, so a null Activity there ends in the onError(500) path rather than an exception.
        this.activity = activity;
    }

    // ==================== 信息流广告加载 ====================
    
    @Override
    public AdLoader loadFeed(String adCode, LoadCallback callback) {
        // Any Throwable thrown while sizing, building or wiring the ad is caught here. The caller
        // then gets this loader back and an onError(500) with the Throwable.
        try {
            // 计算广告尺寸：屏幕宽度减去76dp边距
            int width = activity.getResources().getDisplayMetrics().widthPixels
                    - (int) (activity.getResources().getDisplayMetrics().density * 76.0f + 0.5f);
            // The width above rounds 76dp to whole pixels: at density 3.0 on a 1080px screen,
            // 76*3.0+0.5 = 228.5 truncates to 228, giving width 852.
            int height = 0; // 高度自适应
            
            // 使用建造者模式构建广告请求参数
            QfqAdSlot adSlot = new QfqAdSlot.Builder()
                                .adCode(adCode)
                                .adViewAcceptedSize(width, height)
                                .build();
            
            // 通过工厂创建广告实例
            FeedAd ad = AdFactory.createFeedAd(adSlot, activity);
            // A null ad fails this instanceof test and gets onError(500). For an ad such as
            // InterstitialAdImpl, calling setEventListener is what starts its load through
            // AdCacheTrigger.
            if (ad instanceof AdEventListener) {
                // 设置事件监听器，将结果转发给调用方
                ((AdEventListener) ad).setEventListener(new AdDataCallback() {
                    @Override
                    public void onError(int code, String message) {
                        // Errors reported by the ad keep their own code and message, unlike the
                        // fixed 500 used for local failures.
                        if (callback != null) callback.onError(code, message);
                    }

                    @Override
                    public void onSuccess() {
                        if (callback != null) callback.onSuccess();
                    }
                });
            } else {
                // 未实现缓存加载接口
                if (callback != null) callback.onError(500, "未实现缓存加载");
            }
        } catch (Throwable e) {
            // String.valueOf yields the Throwable's toString, its class name plus message, as the
            // error text.
            if (callback != null) callback.onError(500, String.valueOf(e));
            return this;
        }
        return this;
    }

    // ==================== 全屏广告加载 ====================
    
    @Override
    public AdLoader loadFullscreen(String adCode, LoadCallback callback) {
        // 广告尺寸：1080x1920
        int width = 1080, height = 1920;
        
        // 构建广告请求参数
        QfqAdSlot adSlot = new QfqAdSlot.Builder()
                .adCode(adCode)
                .adViewAcceptedSize(width, height)
                .build();
        
        // 通过工厂创建广告实例
        FullScreenVideoAd ad = AdFactory.createFullScreenVideoAd(adSlot, activity);
        // Unlike loadFeed, this method has no try/catch, so an exception while building the slot
        // or creating the ad reaches the caller instead of onError.
        if (ad instanceof AdEventListener) {
            ((AdEventListener) ad).setEventListener(new AdDataCallback() {
                @Override
                public void onError(int code, String message) {
                    if (callback != null) callback.onError(code, message);
                }

                @Override
                public void onSuccess() {
                    if (callback != null) callback.onSuccess();
                }
            });
        } else {
            // 未实现缓存加载接口
            if (callback != null) callback.onError(500, "未实现缓存加载");
        }
        return this;
    }

    // ==================== 开屏广告加载 ====================
    
    @Override
    public AdLoader loadVideo(String adCode, LoadCallback callback) {
        // 广告尺寸：1080x1920
        int width = 1080, height = 1920;
        
        // 构建广告请求参数
        QfqAdSlot adSlot = new QfqAdSlot.Builder()
                .adCode(adCode)
                .adViewAcceptedSize(width, height)
                .build();
        
        // 通过工厂创建广告实例
        RewardVideoAd ad = AdFactory.createRewardVideoAd(adSlot, activity);
        // The RewardVideoAd is built from the same 1080x1920 slot as loadFullscreen; only the
        // factory method differs.
        if (ad instanceof AdEventListener) {
            ((AdEventListener) ad).setEventListener(new AdDataCallback() {
                @Override
                public void onError(int code, String message) {
                    if (callback != null) callback.onError(code, message);
                }

                @Override
                public void onSuccess() {
                    if (callback != null) callback.onSuccess();
                }
            });
        } else {
            // 未实现缓存加载接口
            if (callback != null) callback.onError(500, "未实现缓存加载");
        }
        return this;
    }

    @Override
    public AdLoader loadSplash(String adCode, LoadCallback callback) {
        // 广告尺寸：1080x1920
        int width = 1080, height = 1920;
        
        // 构建广告请求参数
        QfqAdSlot adSlot = new QfqAdSlot.Builder()
                .adCode(adCode)
                .adViewAcceptedSize(width, height)
                .build();
        
        // 通过AdManager获取广告实例
        SplashAdProvider ad = AdManager.getInstance().getSplashProvider(adSlot, activity);
        // The splash provider comes from the AdManager singleton rather than AdFactory; a null
        // provider or one lacking AdEventListener gets onError(500).
        if (ad instanceof AdEventListener) {
            ((AdEventListener) ad).setEventListener(new AdDataCallback() {
                @Override
                public void onError(int code, String message) {
                    if (callback != null) callback.onError(code, message);
                }

                @Override
                public void onSuccess() {
                    if (callback != null) callback.onSuccess();
                }
            });
        } else {
            // 未实现缓存加载接口
            if (callback != null) callback.onError(500, "未实现缓存加载");
        }
        return this;
    }

    // ==================== 插屏广告加载 ====================
    
    @Override
    public AdLoader loadInteraction(String adCode, LoadCallback callback) {
        // 构建广告请求参数（插屏广告无需指定尺寸）
        QfqAdSlot adSlot = new QfqAdSlot.Builder()
                            .adCode(adCode)
                            .interactionType(1)
                            .build();
        
        // 创建插屏广告
        InterstitialAd ad = AdFactory.createInterstitialAd(adSlot, activity);
        // The interstitial slot carries no size, only interactionType 1. Like the other load
        // methods, this one has no try/catch around building the slot.
        if (ad instanceof AdEventListener) {
            ((AdEventListener) ad).setEventListener(new AdDataCallback() {
                @Override
                public void onError(int code, String message) {
                    if (callback != null) callback.onError(code, message);
                }

                @Override
                public void onSuccess() {
                    if (callback != null) callback.onSuccess();
                }
            });
        } else {
            // 未实现缓存加载接口
            if (callback != null) callback.onError(500, "未实现缓存加载");
        }
        return this;
    }

    // ==================== 缓存广告加载 ====================
    
    @Override
    public AdLoader loadNativeFeed(String adCode, LoadCallback callback) {
        // As in loadFeed, any Throwable is caught and reported as onError(500). The width uses the
        // same 76dp rounding.
        try {
            // 计算广告尺寸：屏幕宽度减去76dp边距
            int width = activity.getResources().getDisplayMetrics().widthPixels
                    - (int) (activity.getResources().getDisplayMetrics().density * 76.0f + 0.5f);
            int height = 0; // 高度自适应
            
            // 使用建造者模式构建广告请求参数
            QfqAdSlot adSlot = new QfqAdSlot.Builder()
                                .adCode(adCode)
                                .adViewAcceptedSize(width, height)
                                .build();
            
            // 通过工厂创建广告实例
            NativeFeedAd ad =AdFactory.createNativeFeedAd(adSlot, activity);
            // A NativeFeedAd that does not implement AdEventListener gets onError(500) at once, and it
            // is not loaded from here.
            if (ad instanceof AdEventListener) {
                // 设置事件监听器，将结果转发给调用方
                ((AdEventListener) ad).setEventListener(new AdDataCallback() {
                    @Override
                    public void onError(int code, String message) {
                        if (callback != null) callback.onError(code, message);
                    }

                    @Override
                    public void onSuccess() {
                        if (callback != null) callback.onSuccess();
                    }
                });
            } else {
                // 未实现缓存加载接口
                if (callback != null) callback.onError(500, "未实现缓存加载");
            }
        } catch (Throwable e) {
            if (callback != null) callback.onError(500, String.valueOf(e));
            return this;
        }
        return this;
    }

    // ==================== 缓存状态查询 ====================
    /**
     * 检查广告位缓存是否可用
     * 通用方法，可检查任意类型的缓存广告
     * 
     * @param adCode 广告位代码
     * @param adStyle 广告样式类型
     * @return true表示有可用缓存
     */
    public final boolean isAdAvailable(String adCode, int adStyle) {
        // 获取广告配置信息
        QfqAdInfo adInfo = AdSelector.getAdInfo(adCode, adStyle);
        // Channel and ad id form the cache key. A null ad id becomes an empty string, the same key
        // InterstitialAdImpl builds for its AdCacheTrigger.
        String channel = adInfo.getChannel();
        String adId = adInfo.getAdId();
        // 查询缓存中是否有有效广告
        return AdCacheTrigger.hasValidCache(
                    channel, 
                    adStyle, 
                    adId != null ? adId : ""
                );
    }
    
    @Override
    public boolean hasFeedCache(String adCode) {
        // hasFeedCache and hasCache both query style 0, so they always return the same answer for
        // the same adCode.
        return isAdAvailable(adCode, 0);
    }

    /**
     * Style numbers used by these queries are 0 feed, 1 splash, 3 interaction, 4 video and 5
     * fullscreen. Style 3 is also the style InterstitialAdImpl registers its trigger with.
     */
    @Override
    public boolean hasSplashCache(String adCode) {
        return isAdAvailable(adCode, 1);
    }

    @Override
    public boolean hasInteractionCache(String adCode) {
        return isAdAvailable(adCode, 3);
    }

    @Override
    public boolean hasVideoCache(String adCode) {
        return isAdAvailable(adCode, 4);
    }

    @Override
    public boolean hasFullscreenCache(String adCode) {
        return isAdAvailable(adCode, 5);
    }

    @Override
    public boolean hasCache(String adCode) {
        // Despite its general name, hasCache checks only style 0.
        return isAdAvailable(adCode, 0);
    }
}
