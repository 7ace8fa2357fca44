package app.cache;

/**
 * Key parts of a book's cache files.
 */
public final class CacheKeys {

    private CacheKeys() {
    }

    /**
     * The number a read type gives its book's cache file names ("<id>_<n>.bookmark"): the same
     * mapping as ReaderManager.loadBookmark applies to a book's type (online 1, plain and
     * organized offline 0, the others their ordinal).
     */
    public static int hash(ReadType type) {
        switch (type) {
            case ORGANIZED_ONLINE:
                return 1;
            case PLAIN_OFFLINE:
            case ORGANIZED_OFFLINE:
                return 0;
            default:
                return type.ordinal();
        }
    }
}
