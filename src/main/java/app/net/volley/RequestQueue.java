/*
 * Queues requests onto a pool of daemon worker threads and hands each outcome back through a
 * Handler on the main looper. start() must run before add(), because add() submits to the executor
 * that start() creates. Each task runs dispatch: GET requests look in the Cache first, everything
 * else and every cache miss goes to the Network, and a successful GET reply that carries a cache
 * entry is written back under the same key. A QfqVolleyError or RuntimeException from lookup,
 * network or parsing becomes a failure Response, so it still reaches the request through
 * deliverError.
 */
package app.net.volley;

import android.os.Handler;
import android.os.Looper;

import com.ad.sdk.tool.outer.net.QfqRequest;
import com.ad.sdk.tool.outer.net.QfqVolleyError;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs requests on worker threads: a fresh cached GET reply is used as is, anything else goes
 * through the Network. The parsed result or the error is delivered on the main thread.
 */
public class RequestQueue {

    /**
     * Fixed pool size: at most four requests are fetched or parsed at the same time.
     */
    private static final int THREAD_POOL_SIZE = 4;

    private final Cache cache;
    private final Network network;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService workers;

    public RequestQueue(Cache cache, Network network) {
        this.cache = cache;
        this.network = network;
    }

    /**
     * Idempotent. A second call returns at once and keeps the existing pool.
     */
    public synchronized void start() {
        if (workers != null) {
            return;
        }
        final AtomicInteger count = new AtomicInteger();
        workers = Executors.newFixedThreadPool(THREAD_POOL_SIZE, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                // Threads are named volley-1, volley-2 and so on. Being daemons, they do not keep
                // the process alive on their own.
                Thread thread = new Thread(runnable, "volley-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * Needs start() first.
     */
    public synchronized <T> QfqRequest<T> add(final QfqRequest<T> request) {
        // workers is still null until start() has run, so calling add() earlier throws
        // NullPointerException here.
        workers.execute(new Runnable() {
            @Override
            public void run() {
                dispatch(request);
            }
        });
        return request;
    }

    private <T> void dispatch(final QfqRequest<T> request) {
        Response<T> response;
        try {
            // Only GET consults the cache; for any other method the entry is null, so the request
            // always goes to the network.
            Cache.CacheEntry entry = request.getMethod() == QfqRequest.GET ? cache.get(request.getCacheKey()) : null;
            if (entry != null && !entry.isExpired()) {
                // A cache hit is presented to parse as a 200 reply built from the stored body and
                // headers.
                response = request.parse(new NetworkResponse(200, entry.data, entry.responseHeaders));
            } else {
                response = request.parse(network.perform(request));
                // Stores only successful GET results whose parse supplied a cacheEntry, under the
                // same key used for lookup.
                if (response.isSuccess() && response.cacheEntry != null && request.getMethod() == QfqRequest.GET) {
                    cache.put(request.getCacheKey(), response.cacheEntry);
                }
            }
        } catch (QfqVolleyError e) {
            response = Response.failure(e);
        } catch (RuntimeException e) {
            // Wraps unexpected runtime failures, such as a parse bug, so the caller still gets an
            // error callback.
            response = Response.failure(new QfqVolleyError(e));
        }
        // A final copy is needed so the anonymous Runnable can capture the outcome.
        final Response<T> result = response;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result.isSuccess()) {
                    request.deliverResponse(result.result);
                } else {
                    request.deliverError(result.error);
                }
            }
        });
    }
}
