package app.reader.model;

/**
 * A word of a paragraph (an element that is not a run of spaces) with its text.
 */
public class ChapterEntry extends PageElement {
    public final String text;

    public ChapterEntry(int start, int length, String text) {
        super(start, length);
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
