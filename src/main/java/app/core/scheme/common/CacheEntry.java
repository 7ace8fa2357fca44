package app.core.scheme.common;

/** Debug switch of the common scheme handlers (off in this build). */
public final class CacheEntry {
    public static final boolean DEBUG = false;

    private CacheEntry() {
    }
}
