package app.reader.model;

/**
 * A position in a chapter's text as the reader's layout code reads it: the paragraph
 * ({@link #getByte()}) and the element within it ({@link #getShort()}).
 */
public abstract class CountdownTimer {
    public abstract int getByte();

    public abstract int getShort();
}
