package app.cache;

/**
 * A read type as the cache writes it: its number in cache file names and keys, and its name in
 * log text.
 */
public final class ReadTypeCodec {

    private ReadTypeCodec() {
    }

    /**
     * The number a read type gives its book's cache files ("<id>_<n>.bookmark", chapter and
     * catalog keys): the same mapping as ReaderManager.loadBookmark applies to a book's type
     * (online 1, plain and organized offline 0, the others their ordinal).
     */
    public static int encode(ReadType type) {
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

    public static String typeName(ReadType type) {
        return type.name();
    }
}
