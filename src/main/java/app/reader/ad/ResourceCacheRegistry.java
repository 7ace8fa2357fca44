/*
 * Provides one lazily created, process-wide map from string keys to ad configs. Double-checked
 * locking on the volatile instance ensures a single registry, and the concurrent map allows access
 * from several threads.
 */
package app.reader.ad;

import java.util.concurrent.ConcurrentHashMap;

import ad.response.AdConfig2;

public class ResourceCacheRegistry {
    public static volatile ResourceCacheRegistry instance;
    public ConcurrentHashMap<String, AdConfig2> entries;

    public static ResourceCacheRegistry getInstance() {
        if (instance == null) {
            synchronized (ResourceCacheRegistry.class) {
                if (instance == null) {
                    instance = new ResourceCacheRegistry();
                }
            }
        }
        return instance;
    }

    public ResourceCacheRegistry() {
        entries = new ConcurrentHashMap<>();
    }
}
