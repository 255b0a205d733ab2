/*
 * Copies a JSONObject's entries into a TreeMap, so callers iterate keys in natural String order. A
 * null object gives an empty map.
 */
package ad.select;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class JsonMapUtil {

    /**
     * The object's values as text, sorted by key.
     */
    public static Map<String, String> toSortedMap(JSONObject json) {
        Map<String, String> map = new TreeMap<>();
        if (json == null) {
            return map;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns numbers, booleans and nested values into text.
            map.put(key, json.optString(key));
        }
        return map;
    }
}
