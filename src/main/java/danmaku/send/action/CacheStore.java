package danmaku.send.action;

/**
 * 缓存存储：持有一个条目，分发待处理的数据或加载条目的目标。
 */
public abstract class CacheStore {
    public CacheEntry entry;

    public static CacheEntry get(CacheStore store) {
        return store.entry;
    }

    public static void deliver(CacheStore store, Object data) {
        store.deliver(data);
    }

    public static void loadTarget(CacheStore store, Object target) {
        store.loadTarget(target);
    }

    public abstract void deliver(Object data);

    public abstract void loadTarget(Object target);
}
