/*
 * Defines a cache keyed by URL, whose CacheEntry holds the response body, validation headers and
 * expiry times. Both expiry checks compare against System.currentTimeMillis, so ttl and softTtl
 * are absolute epoch-millisecond times, not durations.
 */
package app.net.volley;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public interface Cache {

    /**
     * 获取缓存数据
     */
    CacheEntry get(String url);

    /**
     * 设置缓存数据
     */
    void put(String url, CacheEntry entry);

    /**
     * 清空数据
     */
    void clear();

    class CacheEntry {
        public byte[] data;
        public String etag;
        public long softTtl;
        public long ttl;
        public long serverDate;
        public long lastModified;
        /**
         * Collections.emptyMap is immutable, so assign a new map here rather than putting into the
         * default.
         */
        public Map<String, String> allResponseHeaders = Collections.emptyMap();
        public List<Header> responseHeaders;

        /**
         * Strictly less than: an entry whose ttl equals the current millisecond is not yet
         * expired.
         */
        public boolean isExpired() {
            return this.ttl < System.currentTimeMillis();
        }

        public boolean isSoftExpired() {
            return this.softTtl < System.currentTimeMillis();
        }
    }

}
