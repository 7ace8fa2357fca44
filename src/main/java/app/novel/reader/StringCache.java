/*
 * Process-wide string-to-string map. Both accessors lock on the class, and put returns the
 * previous value, or null when the key was new.
 */
package app.novel.reader;

public abstract class StringCache
{
    public static volatile java.util.HashMap<String, String> cache;
    static
    {
        StringCache.cache = new java.util.HashMap<String, String>();
    }

    public static synchronized String getCachedValue(final String s) {
        return StringCache.cache.get(s);
    }

    public static synchronized String putCachedValue(final String s, final String s2) {
        return StringCache.cache.put(s, s2);
    }
}
