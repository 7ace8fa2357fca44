/*
 * Runs one cache step for a CacheStore: if the current entry holds pending data it is delivered,
 * otherwise the entry's target is loaded, and with no entry nothing happens.
 */
package danmaku.send.action;

/**
 * 有待处理的数据时直接分发，否则加载条目的目标。
 */
public class CacheLoadRunnable implements Runnable {
    // 缓存存储
    public final CacheStore store;

    @Override
    public void run() {
        if (CacheStore.get(store) == null) {
            return;
        }
        CacheEntry entry = CacheStore.get(store);
        Object data = entry.pendingRoot;
        if (data != null) {
            CacheStore.deliver(store, data);
        } else {
            CacheStore.loadTarget(store, entry.target);
        }
    }

    public CacheLoadRunnable(CacheStore store) {
        this.store = store;
    }
}
