/*
 * Pairs a storage with a paragraph index and creates a PlainTextParagraphReader for that
 * paragraph; getByte returns 0 here.
 */
package app.cache;

import java.util.Objects;

public class ParagraphSource implements ByteProvider {
    public final ChapterMenuCallback storage;
    public final int index;
    public ParagraphSource(ChapterMenuCallback storage, int index) {
        this.storage = storage;
        this.index = index;
    }

    public PlainTextParagraphReader createReader() {
        return new PlainTextParagraphReader(Objects.requireNonNull(this.storage), this.index);
    }

    @Override
    public byte getByte() {
        return 0;
    }
}
