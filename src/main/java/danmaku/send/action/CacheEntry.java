package danmaku.send.action;

/**
 * 缓存条目：待分发的数据与要加载的目标。
 */
public class CacheEntry {
    public Object pendingRoot;
    public Object target;
}
