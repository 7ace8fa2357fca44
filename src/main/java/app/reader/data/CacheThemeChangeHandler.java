/*
 * Event callback that empties an entire EntryLruCache whenever it fires, logging the key it was
 * built with.
 */
package app.reader.data;

import app.ad.inner.AdStatsEvents.AdStatsModule;
import app.novel.detail.NovelLog;
import app.novel.reader.EmptyHolder;

public class CacheThemeChangeHandler implements AdStatsModule.AdEventHub.AdResultCallback {
    public final EntryLruCache cache;
    public final String key;

    public CacheThemeChangeHandler(EntryLruCache cache, String key) {
        this.cache = cache;
        this.key = key;
    }

    @Override
    public void onEvent(Object holderObj) {
        EmptyHolder holder = (EmptyHolder) holderObj;
        // Clears every entry, not only the one under this.key.
        this.cache.clearCache();
        NovelLog.logDebug("adinside", "ADViewLRUCache ReaderThemeChangeEvent key=" + this.key);
    }
}
