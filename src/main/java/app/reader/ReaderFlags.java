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

    /** Whether the network was connected when the host built these flags. */
    public boolean online;
}
