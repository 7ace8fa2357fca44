package app.reader;

/**
 * Plain flag holder; every boolean starts false and tag starts null.
 */
public class ReaderFlags {
    /** The reader widget was laid out once and its first page can be drawn. */
    public static boolean initialized;

    /** The reader surface is ready to draw. */
    public static boolean ready;

    public String tag;

    public boolean enabled;

    public boolean visible;

    public boolean locked;

    public boolean hasAd;

    /** The network is connected (listening can go on online). */
    public boolean online;
}
