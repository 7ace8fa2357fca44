/*
 * Keeps one process-wide AdCache, created lazily by the first getInstance call under a class lock,
 * whose viewCache holds at most three ad views keyed by page and drops the least recently used one
 * when a fourth is added.
 */
package ad.inside.view;

import android.util.LruCache;
import android.view.View;

import app.reader.model.PageData;

/**
 * Cache for ad views
 */

public class AdCache {

    public static AdCache instance;
    
    public LruCache<PageData, View> viewCache = new LruCache<>(3);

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
}
