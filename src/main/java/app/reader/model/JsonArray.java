package app.reader.model;

/**
 * A run of spaces between the words of a paragraph.
 */
public class JsonArray extends PageElement {
    public JsonArray(int start, int length) {
        super(start, length);
    }
}
