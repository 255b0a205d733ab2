package com.ad.sdk.tool.outer.net;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import app.net.volley.Cache;
import app.net.volley.NetworkResponse;
import app.net.volley.Response;

/**
 * One HTTP request for the RequestQueue: method, url, headers and body go to the Network, parse
 * turns the reply into a Response, and the queue hands the result or the error to the listeners on
 * the main thread.
 */
public abstract class QfqRequest<T> {

    public static final int GET = 0;
    public static final int POST = 1;

    private final int method;
    private final String url;
    private final Response.SuccessListener<T> listener;
    private final Response.ErrorListener errorListener;

    public QfqRequest(int method, String url, Response.SuccessListener<T> listener,
                      Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public String getCacheKey() {
        return url;
    }

    public int getTimeoutMs() {
        return 10000;
    }

    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    /**
     * Null sends no body.
     */
    public byte[] getBody() {
        return null;
    }

    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    public abstract Response<T> parse(NetworkResponse response);

    public void deliverResponse(T result) {
        if (listener != null) {
            listener.onResponse(result);
        }
    }

    public void deliverError(QfqVolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    /**
     * A cache entry only when the server allows it with "Cache-Control: max-age"; no-cache,
     * no-store or no max-age give null, so the reply is not kept.
     */
    public static Cache.CacheEntry parseCacheHeaders(NetworkResponse response) {
        String cacheControl = response.getHeader("Cache-Control");
        if (cacheControl == null) {
            return null;
        }
        long maxAge = 0;
        for (String token : cacheControl.toLowerCase(Locale.US).split(",")) {
            token = token.trim();
            if (token.equals("no-cache") || token.equals("no-store")) {
                return null;
            }
            if (token.startsWith("max-age=")) {
                try {
                    maxAge = Long.parseLong(token.substring(8));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        if (maxAge <= 0) {
            return null;
        }
        Cache.CacheEntry entry = new Cache.CacheEntry();
        entry.data = response.data;
        entry.etag = response.getHeader("ETag");
        entry.serverDate = System.currentTimeMillis();
        entry.ttl = entry.serverDate + maxAge * 1000;
        entry.softTtl = entry.ttl;
        entry.responseHeaders = response.allHeaders;
        return entry;
    }
}
