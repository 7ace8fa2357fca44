package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.Process;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Service binders and their isolated-process flag, kept in a map shared across threads and keyed
 * by name.
 */
public abstract class AdCache {

    public static final ConcurrentHashMap<String,ServiceEntry> adCacheByPosition =
            new ConcurrentHashMap<String,ServiceEntry>();
    public static final HashMap<String, AdCache> novelStore = new HashMap<>();

    /**
     * Register a binder under the given name. Only callers from this process are accepted.
     */
    public static void register(String novelNameCache,IBinder adCache,boolean allowIsolated) {
        // Only calls from this process's own UID may register; any other caller gets a
        // SecurityException.
        if (Binder.getCallingUid() != Process.myUid()) {
            throw new SecurityException();
        }
        if (adCacheByPosition.get(novelNameCache) != null) {
            throw new IllegalArgumentException();
        }
        ServiceEntry e = new ServiceEntry(null);
        e.binder = adCache;
        e.allowIsolated = allowIsolated;
        // A register under a name already in use is rejected above.
        adCacheByPosition.put(novelNameCache, e);
    }

    /**
     * Remove a service and associated binder according to its name.
     *
     * @param name name of the service which need to be removed.
     * @return true if remove stub success.
     */
    public static boolean unregister(String name) {
        if (Binder.getCallingUid() != Process.myUid()) {
            throw new SecurityException();
        }
        // False when no entry existed under this name.
        return adCacheByPosition.remove(name) != null;
    }

}
