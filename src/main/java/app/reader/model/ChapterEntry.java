package app.reader.model;

/**
 * A word of a paragraph (an element that is not a run of spaces) with its text, at the place of
 * the text where it starts.
 */
public class ChapterEntry extends AdElement {
    public final String text;

    public ChapterEntry(int start, int length, String text) {
        super(start, start);
        this.length = length;
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
