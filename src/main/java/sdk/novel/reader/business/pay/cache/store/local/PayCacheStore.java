package sdk.novel.reader.business.pay.cache.store.local;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Chapter pay results kept while the reader is open. Retained caches outlive the reader's reset
 * (the buy screen is still open); otherwise the reset clears them.
 */
public abstract class PayCacheStore {
    private static final Map<String, Boolean> PAID = new ConcurrentHashMap<>();
    public static volatile boolean retained;



    public static boolean isCacheRetained() {
        return retained;
    }

    public static void clearPayCache() {
        PAID.clear();
    }
}
