package app.reader.cache;

import android.util.LruCache;

/** A small LRU cache of the reader's views' bitmaps, keyed by any object; put returns the value replaced. */
public class WeakLruCache<K, V> extends LruCache<K, V> {
    /** Entries kept before the least recently used is dropped. */
    public static final int MAX_ENTRIES = 16;

    public WeakLruCache() {
        super(MAX_ENTRIES);
    }
}
