/*
 * LRU cache of reader ad views keyed by string that subscribes each view through CursorCloser when
 * it is stored and unregisters it when it leaves. putItem registers a CacheThemeChangeHandler for
 * EmptyHolder events before putting the view. entryRemoved undoes that registration for the old
 * value, whether it was evicted, replaced or removed.
 */
package app.reader.data;

import android.util.LruCache;

import app.novel.reader.EmptyHolder;
import app.reader.ad.ReaderInnerAdView;
import app.novel.detail.NovelLog;

import app.ad.inner.widget.novel.reader.CursorCloser;

public class EntryLruCache extends LruCache {
    public EntryLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        String entryKey = (String) key;
        ReaderInnerAdView entry = (ReaderInnerAdView) oldValue;
        ReaderInnerAdView newEntry = (ReaderInnerAdView) newValue;
        NovelLog.logDebug("adinside", "ADViewLRUCache entryRemoved key = " + entryKey);
        CursorCloser.unregister(entry);
        super.entryRemoved(evicted, entryKey, entry, newEntry);
    }

    public ReaderInnerAdView putItem(String key, ReaderInnerAdView entry) {
        NovelLog.logDebug("adinside", "ADViewLRUCache putItem key = " + key);
        CursorCloser.subscribe(entry, EmptyHolder.class, new CacheThemeChangeHandler(this, key));
        // Returns the view previously stored under the key, or null if there was none.
        return (ReaderInnerAdView) put(key, entry);
    }

    public void clearCache() {
        // evictAll calls entryRemoved for each entry, so every view is unregistered.
        evictAll();
    }
}
