package app.reader;

/**
 * Plain flag holder; every boolean starts false and tag starts null.
 */
public class ReaderFlags {
    public String tag;

    public boolean enabled;

    public boolean visible;

    public boolean locked;

    public boolean hasAd;

    /** The network is connected (listening can go on online). */
    public boolean online;
}
