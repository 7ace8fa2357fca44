package app.entry;

/**
 * Where a stored book's text comes from (the scope field of Envelope and the mode of its items).
 * The declaration order mirrors app.cache.ReadType, which ReaderUtils maps by ordinal; number is
 * the value written to the wire.
 */
public enum Kind {
    ORGANIZED_REMOTE(0),
    PLAIN_LOCAL(1),
    ORGANIZED_LOCAL(2),
    ORGANIZED_MIXTURE(3),
    LOCAL_TXT(4);

    public final int number;

    Kind(int number) {
        this.number = number;
    }

    /** The constant written as value, or null for a number this version does not know. */
    public static Kind forNumber(int value) {
        for (Kind kind : values()) {
            if (kind.number == value) {
                return kind;
            }
        }
        return null;
    }
}
