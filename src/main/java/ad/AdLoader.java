/*
 * Preloads ads of each format into the cache by position code and answers whether one is cached.
 * Each load method returns an AdLoader so calls can be chained, and reports its result through
 * LoadCallback.
 */
package ad;

/**
 * Preloads ads into the cache by position code and tells whether one is cached.
 */
public interface AdLoader {

    AdLoader loadSplash(String adCode, LoadCallback callback);

    AdLoader loadFullscreen(String adCode, LoadCallback callback);

    AdLoader loadVideo(String adCode, LoadCallback callback);

    AdLoader loadInteraction(String adCode, LoadCallback callback);

    AdLoader loadFeed(String adCode, LoadCallback callback);

    AdLoader loadNativeFeed(String adCode, LoadCallback callback);

    /**
     * Takes no format, unlike the per-format checks below.
     */
    boolean hasCache(String adCode);

    boolean hasSplashCache(String adCode);

    boolean hasFullscreenCache(String adCode);

    boolean hasVideoCache(String adCode);

    boolean hasInteractionCache(String adCode);

    boolean hasFeedCache(String adCode);

    interface LoadCallback {
        void onSuccess();

        void onError(int code, String message);
    }
}
