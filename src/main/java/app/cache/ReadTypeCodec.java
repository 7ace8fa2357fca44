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

    /**
     * The read type of a stored number, for a book's catalog (directory) file: 0 is the organized
     * offline book (a catalog is kept for organized books only), a number that names no type gives null.
     */
    public static ReadType decode(int code) {
        if (code == 1) {
            return ReadType.ORGANIZED_ONLINE;
        }
        if (code == 0) {
            return ReadType.ORGANIZED_OFFLINE;
        }
        ReadType[] types = ReadType.values();
        return code > 0 && code < types.length ? types[code] : null;
    }

    public static String typeName(ReadType type) {
        return type.name();
    }
}
