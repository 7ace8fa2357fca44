/*
 * Maps each key string to one shared PrefKey, creating and caching it on first request so later
 * calls return that object.
 */
package app.reader.tail;

import java.util.HashMap;

public abstract class InternPool {

    public static HashMap<String, PrefKey> cache = new HashMap<>();

    public static PrefKey intern(String key) {

        PrefKey prefKey = cache.get(key);

        if (prefKey == null) {
            prefKey = new PrefKey(key);
            cache.put(key, prefKey);
        }
        return prefKey;
    }
}
