package app.cache;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

import app.reader.model.CachedPage;
import app.reader.model.CursorPosition;
import app.reader.model.JsonCursor;

/**
 * A chapter's plain-text model whose paragraphs also stand in cached char blocks (bookId, a
 * FileCharStorage): per paragraph, where its text starts (startOffsetPos), the block it starts in
 * (blockIndexPos) and its offset in that block (nextOffsetPos). offset is the model's saved
 * reading offset in its text.
 */
public class ChapterMenuCallback extends ZLTextModel {
    public final Marker bookId;
    public long offset;
    public int firstParagraphIndex;
    public int paragraphsCount;
    public int[] startOffsetPos;
    public int[] blockIndexPos;
    public int[] nextOffsetPos;

    public ChapterMenuCallback(BookDirectory directory, Marker storage) {
        super(directory);
        this.bookId = storage;
        this.paragraphsCount = getParagraphsNumber();
    }

    /** The value of a paragraph in one of the tables; 0 outside it. */
    public int readIntAt(int[] table, int index) {
        return table != null && index >= 0 && index < table.length ? table[index] : 0;
    }

    public long getParagraphStartOffset(int paragraph) {
        return startOffsetPos != null ? readIntAt(startOffsetPos, paragraph) : getTextLength(paragraph - 1);
    }

    /**
     * The last paragraph in [first, first + count) whose text starts at or before the offset
     * (atOrBefore), or the first one starting after it.
     */
    public int findParagraphIndex(int first, int count, long textOffset, boolean atOrBefore) {
        int low = first;
        int high = first + count - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (getParagraphStartOffset(mid) <= textOffset) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        return atOrBefore ? Math.max(first, high) : Math.min(first + count - 1, low);
    }

    /** A cursor in the paragraph, at the element and the character in it. */
    public CursorPosition getCursor(int paragraph, int element, int charOffset) {
        JsonCursor cursor = new JsonCursor();
        cursor.page = CachedPage.load(this, paragraph);
        cursor.paragraphIndex = paragraph;
        cursor.paragraphCount = paragraphsCount;
        cursor.setPosition(element, charOffset);
        return cursor;
    }
}
