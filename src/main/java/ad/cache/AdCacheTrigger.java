/*
 * Queues ad requests per cache key and serves them one at a time from a process-wide cache that
 * holds at most one loaded ad per key. load queues a request and calls callListener, which shows a
 * cached ad and then preloads the next one, or, when nothing is cached, starts a single load while
 * later requests wait in the queue. Every load callback runs callListener again, so the queue
 * keeps draining. AdDelegate does the network-specific loading and showing, and requests carrying
 * an AdDataCallback only want to know an ad is ready, so they leave it in the cache.
 */
package ad.cache;

import ad.callback.AdDataCallback;
import ad.select.Logger;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdCacheTrigger<TAd, TListener> {

    /**
     * Result of one AdDelegate.loadAd call; callListener stores the ad on success and moves on to
     * the next queued request either way.
     */
    public interface AdLoadCallback<TAd> {
        void onAdLoaded(String adLoadType, TAd ad);

        void onAdLoadFailed(int code, final String msg);
    }

    //对应具体广告的加载和展示
    public interface AdDelegate<TAd, TListener> {
        void loadAd(AdLoadCallback<TAd> onAdLoaded);

        void showAd(TAd ad, TListener listener);

        void notifyError(int code, final String msg, TListener listener);
    }

    /**
     * One queued caller: the delegate that loads and shows, plus a listener that is either the
     * delegate's TListener or an AdDataCallback, which callListener tells apart with instanceof.
     */
    public static class Request {

        public final Object listener;
        public final AdDelegate delegate;

        public Request(AdDelegate delegate, Object listener) {
            this.listener = listener;
            this.delegate = delegate;
        }
    }

    /**
     * One cache slot per key: the ad not yet shown, when it was loaded, and the queue of waiting
     * requests. The loaded flag is true while a load is in flight: it is set before loadAd and
     * cleared in both load callbacks.
     */
    public static class CacheEntry<TAd> {

        public TAd ad;
        //广告加载的时间戳
        public long loadTime;
        //是否正在加载
        public boolean loaded;
        public final LinkedList<Request> listeners;

        public CacheEntry(TAd ad, long loadTime) {
            this.ad = ad;
            this.loadTime = loadTime;
            this.loaded = false;
            listeners = new LinkedList<>();
        }

        public void setLoaded(boolean loaded) {
            this.loaded = loaded;
        }
    }

    /**
     * Shared by every trigger built for the same key, so several triggers feed one queue and one
     * ad; entries are never removed.
     */
    public static Map<String, CacheEntry> adCache = new ConcurrentHashMap<>();
    public final String key;
    public boolean cancelled;

    //广告过期时间, 50分钟=3000000
    public static boolean isExpired(long loadTime, int offset) {
        // With offset 0, an ad loaded at time t counts as expired once more than 3000000 ms have
        // passed. hasValidCache passes 3000, so it reports expiry 3 seconds earlier, after 2997000
        // ms.
        return System.currentTimeMillis() - loadTime > 3000000 - offset;
    }

    public static boolean isExpired(long loadTime) {
        return isExpired(loadTime, 0);
    }

    public static boolean hasValidCache(String adPos, int adPosIndex, String adType) {
        // Same key format as the constructor, e.g. "home", 2, "feed" gives "home_2_feed".
        final String key = String.format("%s_%d_%s", adPos, adPosIndex, adType);
        if (adCache.containsKey(key)) {
            CacheEntry model = adCache.get(key);
            //ad不为null，且未过期
            return model != null && model.ad != null && !isExpired(model.loadTime, 3000);
        } else {
            return false;
        }
    }

    public AdCacheTrigger(String adPos, int adPosIndex, String adType) {
        this.key = String.format("%s_%d_%s", adPos, adPosIndex, adType);
        this.cancelled = false;
        synchronized (adCache) {
            // Check and put run under the map's lock, so two triggers created at once for a new
            // key share one entry; getEntry relies on that entry existing.
            if (!adCache.containsKey(key)) {
                adCache.put(key, new CacheEntry(null, System.currentTimeMillis()));
            }
        }
    }

    public void cancel() {
        // Only matters after a show: a cancelled trigger skips the preload and serves the next
        // queued request at once.
        cancelled = true;
    }
    //实际回调
    public void load(AdDelegate<TAd, TListener> delegate, TListener listener) {
        Request request = new Request(delegate, listener);
        // getEntry also drops an expired ad before the request is queued.
        getEntry(key).listeners.addLast(request);
        callListener();
    }
    //与load相同，监听器为AdDataCallback，可以回调给再封装一层使用时的类
    public void loadWithListener(AdDelegate<TAd, TListener> delegate, AdDataCallback listener) {
        // Queued exactly like load; the AdDataCallback receives onSuccess or onError instead of a
        // shown ad.
        Request request = new Request(delegate, listener);
        getEntry(key).listeners.addLast(request);
        callListener();
    }

    public final CacheEntry getEntry(String key) {
        CacheEntry model = adCache.get(key);
        synchronized (model) {
            // An expired ad is discarded in place, so the next drain loads a fresh one; loadTime
            // is left as it was.
            if (isExpired(model.loadTime)) {
                model.ad = null;
            }
        }
        return model;
    }

    public static void invokeCallListener(final AdCacheTrigger adLoader) {
        adLoader.callListener();
    }

    public final void callListener() {
        CacheEntry model = getEntry(key);
        Logger.log("QfqAdCacheTrigger", String.format("%s %s", key, "callListener start"));
        Request listener;
        // An empty queue is what ends the recursive drain.
        if (model.listeners.size() == 0) {
            Logger.log("QfqAdCacheTrigger", String.format("%s %s", key, "listeners.size() == 0"));
            return;
        }
        listener = (Request) model.listeners.removeFirst();

        //缓存中有广告
        if (model.ad != null) {
            // A readiness request consumes nothing: the ad stays cached and the next request is
            // served straight away.
            if (listener.listener instanceof AdDataCallback) {
                Logger.log("QfqAdCacheTrigger", String.format("%s %s", key, "model.ad != null and listener is IQfqAdCacheListener"));
                ((AdDataCallback) listener.listener).onSuccess();
                callListener();
            } else {
                Logger.log("QfqAdCacheTrigger", String.format("%s %s", key, "model.ad != null and listener is TListener"));
                TAd ad;
                //get and reset ad
                synchronized (model) {
                    // Taking the ad and clearing the slot under the entry's lock keeps two
                    // concurrent drains from showing the same ad.
                    ad = (TAd) model.ad;
                    model.ad = null;
                }
                // Another drain may have taken the ad between the null check above and the lock;
                // the request goes back to the head and waits for the next callback.
                if (ad == null) {
                    //广告已被取走，重新放到首位
                    model.listeners.addFirst(listener);
                    return;
                }
                listener.delegate.showAd(ad, listener.listener);
                Logger.log("QfqAdCacheTrigger", String.format("%s %s", key, "delegate.showAd success"));
                // The next request then finds the slot empty and starts its own load.
                if (cancelled) {
                    callListener();
                } else {
                    //广告已消耗，预加载下一个
                    model.setLoaded(true);
                    ((AdDelegate<TAd, Object>) listener.delegate).loadAd(new AdLoadCallback<TAd>() {
                        @Override
                        public void onAdLoaded(String adLoadType, TAd ad) {
                            // The preloaded ad becomes the cached one with a fresh timestamp, and
                            // the queue drains again.
                            model.setLoaded(false);
                            model.ad = ad;
                            model.loadTime = System.currentTimeMillis();
                            Logger.log("QfqAdCacheTrigger", String.format("%s %s", getKey(AdCacheTrigger.this), "cache->delegate.loadAdAsync success"));
                            invokeCallListener(AdCacheTrigger.this);
                        }

                        @Override
                        public void onAdLoadFailed(int code, final String msg) {
                            model.setLoaded(false);
                            Logger.log("QfqAdCacheTrigger", String.format("%s %s %s", getKey(AdCacheTrigger.this), "cache->delegate.loadAdAsync error ", msg));
                            invokeCallListener(AdCacheTrigger.this);
                        }
                    });
                }
            }
        } else {
            //缓存中没有广告
            synchronized(model) {
                // Only one load per key runs at a time; a request arriving while one is in flight
                // goes back to the head and is served when that load's callback drains the queue.
                if (model.loaded) {
                    //加回时已有同类型广告正在加载，重新放到首位
                    model.listeners.addFirst(listener);
                    Logger.log("QfqAdCacheTrigger", String.format("%s %s", key, "isLoad == true"));
                    return;
                } else {
                    model.setLoaded(true);
                }
            }
            Logger.log("QfqAdCacheTrigger", String.format("%s %s", key, "current load ad"));
            //try to load
            ((AdDelegate<TAd, Object>) listener.delegate).loadAd(new

                AdLoadCallback<TAd>() {
                    @Override
                    public void onAdLoaded(String adLoadType, TAd ad) {
                        model.setLoaded(false);
                        model.ad = ad;
                        model.loadTime = System.currentTimeMillis();
                        // A readiness request is answered now and the ad is kept. A show request
                        // goes back to the head, so the callListener below finds the ad cached and
                        // shows it to that same request.
                        if (listener.listener instanceof AdDataCallback) {
                            ((AdDataCallback) listener.listener).onSuccess();
                        } else {
                            //放回首位，下次调用时展示广告
                            model.listeners.addFirst(listener);
                        }
                        //处理下一个请求
                        Logger.log("QfqAdCacheTrigger", String.format("%s %s", getKey(AdCacheTrigger.this), "current->delegate.loadAdAsync success"));

                        invokeCallListener(AdCacheTrigger.this);
                    }

                    @Override
                    public void onAdLoadFailed(int code, final String msg) {
                        model.setLoaded(false);
                        // Errors reach an AdDataCallback directly and other listeners through the
                        // delegate. The queue then moves on, so the next request starts a new load
                        // attempt.
                        if (listener.listener instanceof AdDataCallback) {
                            ((AdDataCallback) listener.listener).onError(code, msg);
                        } else {
                            listener.delegate.notifyError(code, msg, listener.listener);
                        }

                        //处理下一个请求
                        Logger.log("QfqAdCacheTrigger", String.format("%s %s %s", getKey(AdCacheTrigger.this), "current->delegate.loadAdAsync error ", msg));

                        invokeCallListener(AdCacheTrigger.this);
                    }
                });
        }
    }

    /**
     * Lets the anonymous load callbacks read the key for their log lines.
     */
    public static String getKey(AdCacheTrigger adLoader) {
        return adLoader.key;
    }
}
