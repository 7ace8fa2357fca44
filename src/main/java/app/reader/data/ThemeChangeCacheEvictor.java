/*
 * Callback that empties the whole ad view cache when an EmptyHolder event arrives, and logs the
 * key it was registered for.
 */
package app.reader.data;

import app.novel.reader.EmptyHolder;
import app.novel.detail.NovelLog;

import app.ad.inner.AdStatsEvents.AdStatsModule.AdEventHub.AdResultCallback;

public class ThemeChangeCacheEvictor implements AdResultCallback {
    public final AdViewLruCache cache;
    public final String key;

    public ThemeChangeCacheEvictor(AdViewLruCache cache, String key) {
        this.cache = cache;
        this.key = key;
    }

    @Override
    public void onEvent(Object event) {
        EmptyHolder themeChangeEvent = (EmptyHolder) event;
        // Eviction is not limited to key; every cached entry is dropped.
        cache.evictAll();
        NovelLog.logDebug("adinside", "ADViewLRUCache ReaderThemeChangeEvent" + " key=" + key);
    }
}
