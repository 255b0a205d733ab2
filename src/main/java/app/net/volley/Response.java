/*
 * Holds one request outcome: either a parsed result with its cache entry, made by success, or a
 * QfqVolleyError, made by failure. The listener interfaces deliver these two outcomes to callers.
 */
package app.net.volley;

import com.ad.sdk.tool.outer.net.QfqVolleyError;

public class Response<T> {

    public final T result;
    public final Cache.CacheEntry cacheEntry;
    public final QfqVolleyError error;
    public boolean intermediate = false;

    public static <T> Response<T> success(T result, Cache.CacheEntry cacheEntry) {
        return new Response<>(result, cacheEntry);
    }

    public static <T> Response<T> failure(QfqVolleyError error) {
        return new Response<>(error);
    }

    public Response(T result, Cache.CacheEntry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    /**
     * A failure carries no result and no cache entry.
     */
    public Response(QfqVolleyError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }

    /**
     * Success means only that no error was set, so success(null, null) still counts as a success.
     */
    public boolean isSuccess() {
        return error == null;
    }

    /**
     * 请求成功的接口
     */
    public interface SuccessListener<T> {
        /**
         * 响应时会回调到此方法，由子类实现
         */
        void onResponse(T response);
    }

    /**
     * 请求失败的接口
     */
    public interface ErrorListener {
        /**
         * 请求失败时，会回调到此方法中
         */
        void onErrorResponse(QfqVolleyError error);
    }
}
