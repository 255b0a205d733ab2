package ad;

import ad.callback.AdDataCallback;

/**
 * An ad that can be preloaded into the cache; the result goes to the callback.
 */
public interface AdEventListener {

    void setEventListener(AdDataCallback callback);
}
