package app.reader.model;

import java.util.List;

/**
 * The link a run of text elements belongs to: its kind (0 none, 1 a place in the book, 2 outside
 * the book), its target, and the indices of the elements it covers.
 */
public class TextStyle {
    public final int kind;
    public final String target;
    public List<Integer> indices;

    public TextStyle(int kind, String target) {
        this.kind = kind;
        this.target = target;
    }
}
