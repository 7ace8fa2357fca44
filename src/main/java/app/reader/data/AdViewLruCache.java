/*
 * Caches ad host runnables in an Android LruCache keyed by string, where each entry counts as one
 * unit toward maxSize. putItem subscribes each value for EmptyHolder events through CursorCloser
 * before storing it. entryRemoved unregisters the value that leaves, so values added through
 * putItem are subscribed and later unsubscribed.
 */
package app.reader.data;

import android.util.LruCache;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.ad.reader.chapter.tailad.AdHostTargetRunnable;
import app.novel.detail.NovelLog;
import app.novel.reader.EmptyHolder;

/**
 * 缓存广告视图的LRU Cache
 */
public class AdViewLruCache extends LruCache<String, AdHostTargetRunnable> {
    public AdViewLruCache(int maxSize) {
        super(maxSize);
    }

    /**
     * Subscribes first, then stores, and returns the value previously under key or null; storing
     * over an existing key makes LruCache call entryRemoved for the old value.
     */
    public AdHostTargetRunnable putItem(String key, AdHostTargetRunnable value) {
        NovelLog.logDebug("adinside", "ADViewLRUCache putItem key = " + key);
        // 添加主题切换订阅
        CursorCloser.subscribe(value, EmptyHolder.class,
                new ThemeChangeCacheEvictor(this, key));
        return super.put(key, value);
    }

    /**
     * LruCache calls this for size eviction (evicted true) and for remove or replacement (evicted
     * false); oldValue is unregistered in each case.
     */
    @Override
    public void entryRemoved(boolean evicted,
                                String key,
                                AdHostTargetRunnable oldValue,
                                AdHostTargetRunnable newValue) {
        NovelLog.logDebug("adinside", "ADViewLRUCache entryRemoved key = " + key);
        // 通知广告已被移除
        CursorCloser.unregister(oldValue);
        super.entryRemoved(evicted,
                key,
                oldValue,
                newValue);
    }
}
