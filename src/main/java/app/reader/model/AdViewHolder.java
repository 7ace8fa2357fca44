package app.reader.model;

/**
 * A fixed position in a chapter's text: paragraph, element (offset in the paragraph) and
 * character index; a hyperlink's ends and a laid-out area's start are kept as one.
 */
public class AdViewHolder extends CountdownTimer {
    public final int paragraph;
    public final int offset;
    public final int charIndex;

    public AdViewHolder(int paragraph, int offset, int charIndex) {
        this.paragraph = paragraph;
        this.offset = offset;
        this.charIndex = charIndex;
    }

    @Override
    public int getByte() {
        return paragraph;
    }

    @Override
    public int getShort() {
        return offset;
    }
}
