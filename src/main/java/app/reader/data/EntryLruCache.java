package app.reader.data;

import android.util.LruCache;

import app.novel.reader.EmptyHolder;
import com.novel.app.reader.ad.AdViewEntry;
import app.novel.detail.NovelLog;

import app.ad.inner.widget.novel.reader.CursorCloser;

public class EntryLruCache extends LruCache {
    public EntryLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        String entryKey = (String) key;
        AdViewEntry entry = (AdViewEntry) oldValue;
        AdViewEntry newEntry = (AdViewEntry) newValue;
        NovelLog.logDebug("adinside", "ADViewLRUCache entryRemoved key = " + entryKey);
        // Runs on every removal, whether eviction, replacement or evictAll, so the entry's
        // theme-change subscription never outlives its place in the cache.
        CursorCloser.unregister(entry);
        super.entryRemoved(evicted, entryKey, entry, newEntry);
    }

    public AdViewEntry putItem(String key, AdViewEntry entry) {
        NovelLog.logDebug("adinside", "ADViewLRUCache putItem key = " + key);
        // Subscribes before put; if put replaces an entry under the same key, entryRemoved
        // unregisters the old one.
        CursorCloser.subscribe(entry, EmptyHolder.class, new CacheThemeChangeHandler(this, key));
        return (AdViewEntry) put(key, entry);
    }

    public void clearCache() {
        evictAll();
    }
}
