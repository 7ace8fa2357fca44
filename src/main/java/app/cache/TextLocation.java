/*
 * Immutable position made of paragraph, element and offset indexes, ordered by paragraph, then
 * element, then offset, and printed as three space-separated numbers.
 */
package app.cache;

public class TextLocation implements Comparable<TextLocation> {
    public final int paragraphIndex;
    public final int elementIndex;
    public final int offset;

    public TextLocation(int paragraphIndex, int elementIndex, int offset) {
        this.paragraphIndex = paragraphIndex;
        this.elementIndex = elementIndex;
        this.offset = offset;
    }

    @Override
    public int compareTo(TextLocation o) {
        // Orders by paragraphIndex, then elementIndex, then offset.
        int compare0 = this.paragraphIndex - o.paragraphIndex;
        // The sign comes straight from subtraction, so paragraphs 7 and 4 give 3 and 7 sorts after
        // 4; this holds only while the differences fit in an int.
        if (compare0 == 0) {
            compare0 = this.elementIndex - o.elementIndex;
        }
        if (compare0 == 0) {
            compare0 = this.offset - o.offset;
        }
        return compare0;
    }

    @Override
    public String toString() {
        // For example, (2, 0, 15) prints as "2 0 15".
        String buffer = this.paragraphIndex + " " + elementIndex + " " + offset;
        return buffer;
    }
}
