package ad.inside.view;

import android.util.LruCache;
import android.view.View;

import app.reader.model.PageData;

/**
 * Cache for ad views
 */

public class AdCache {

    public static AdCache instance;
    
    /**
     * Holds at most 3 views keyed by PageData; the least recently used is evicted.
     */
    public LruCache<PageData, View> viewCache = new LruCache<>(3);

    /**
     * Creates the shared instance on first call.
     */
    public static AdCache getInstance() {
        if (instance == null) {
            synchronized (AdCache.class) {
                if (instance == null) {
                    instance = new AdCache();
                }
            }
        }
        return instance;
    }

    /** Whether one of the cached ad views is on screen now. */
    public static boolean isAdVisible() {
        AdCache cache = instance;
        if (cache == null) {
            return false;
        }
        for (View view : cache.viewCache.snapshot().values()) {
            if (view != null && view.isShown()) {
                return true;
            }
        }
        return false;
    }
}
