/*
 * ParagraphSource whose getByte returns the type byte given to the constructor instead of 0.
 */
package app.cache;

public class TypedParagraphSource extends ParagraphSource {
    public final byte kind;

    public TypedParagraphSource(byte type, ChapterMenuCallback plainText, int index) {
        super( plainText, index);
        this.kind = type;
    }

    @Override
    public byte getByte() {
        return kind;
    }
}
