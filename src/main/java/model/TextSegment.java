/*
 * A span of text with its start and neighbouring cursors, stored by SpeechState in an
 * integer-keyed map; only count can change after construction.
 */
package model;

import app.reader.model.JsonCursor;

public class TextSegment {
    public int count;
    public final JsonCursor next;
    public final JsonCursor prev;
    public final String text;
    public final int start;

    public TextSegment(int start, JsonCursor prev, JsonCursor next, String text) {
        JsonCursor prevCursor = prev;
        JsonCursor nextCursor = next;
        String str = text;
        this.start = start;
        this.prev = prevCursor;
        this.next = nextCursor;
        this.text = str;
    }
}
