/*
 * Walks paragraph records stored in FileCharStorage blocks, one record for each readParagraph
 * call. The constructor reads the start position, block index and offset of the given paragraph
 * through storage.readIntAt. Each call loads the current block, decodes the record type, and for a
 * text record points myData, myDataOffset and myDataLength at the text inside the block without
 * copying it. It then advances the offset and block index so the next call continues after this
 * record. Errors are logged under the ZLTextPlainModel tag and are not rethrown.
 */
package app.cache;

import android.util.Log;

import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

public final class PlainTextParagraphReader {
    public byte myType;
    public int myPosition;
    public int myDataLength;
    public byte myStyleData;
    public int myNextParagraphOffset;
    public int myNextParagraphIndex;
    public final ChapterMenuCallback myStorage;
    public int myParagraphsNumber;
    public boolean myIsVerseLocal;
    public char[] myData;
    public int myDataOffset;

    public PlainTextParagraphReader(ChapterMenuCallback storage, int paragraphIndex) {
        this.myStorage = storage;
        this.myPosition = storage.readIntAt(storage.startOffsetPos, paragraphIndex);
        this.myNextParagraphIndex = storage.readIntAt(storage.blockIndexPos, paragraphIndex);
        this.myNextParagraphOffset = storage.readIntAt(storage.nextOffsetPos, paragraphIndex);
    }

    public void readParagraph() {
        int localOffset = this.myNextParagraphOffset;
        try {
            // The storage's bookId is cast to FileCharStorage; any other object there ends in
            // ClassCastException, which the generic catch below logs.
            char[] blockData = ((FileCharStorage) this.myStorage.bookId).loadBlock(this.myNextParagraphIndex);
            // the current block is exhausted: continue at the start of the next one
            if (localOffset == blockData.length) {
                blockData = ((FileCharStorage) this.myStorage.bookId).loadBlock(++this.myNextParagraphIndex);
                localOffset = 0;
            }

            // Returns without counting a record when the offset lies at or past the block's end,
            // for example when the next block is empty.
            if (blockData.length <= localOffset) {
                return;
            }

            byte type = (byte) blockData[localOffset++];
            // a zero type marks the end of the block's data
            if (type == 0) {
                blockData = ((FileCharStorage) this.myStorage.bookId).loadBlock(++this.myNextParagraphIndex);
                // An empty next block ends reading, and myNextParagraphIndex has already moved to
                // it.
                if (blockData.length == 0) {
                    return;
                }
                localOffset = 0;
                type = (byte) blockData[localOffset++];
            }
            this.myType = type;

            // Types other than 1 and 3 carry no payload here, so only the type char is consumed.
            switch (type) {
                case 1: {
                    // 32-bit length stored as two chars, low half first
                    int length = blockData[localOffset++] & 65535;
                    // For the chars 0x0005 and then 0x0001, the length is 5 | (1 << 16) = 65541.
                    length = length | ((blockData[localOffset++] & 65535) << 16);
                    // A length that runs past the block is clamped to the chars left, so the text
                    // slice stays inside blockData.
                    if (length > blockData.length - localOffset) {
                        length = blockData.length - localOffset;
                    }
                    this.myDataLength = length;
                    this.myData = blockData;
                    this.myDataOffset = localOffset;
                    // Moves past the text so the next record starts right after it.
                    localOffset += length;
                    break;
                }

                case 3: {
                    short style = (short) blockData[localOffset++];
                    this.myStyleData = (byte) style;
                    // Only the low byte of the style char is kept in myStyleData, and bit 0x100
                    // lies above it, so that bit is recorded separately.
                    this.myIsVerseLocal = (style & 256) == 256;
                    break;
                }

            }

            // Counts only records that reached this point; the early returns above leave the count
            // and the offset unchanged.
            ++this.myParagraphsNumber;
            this.myNextParagraphOffset = localOffset;
        } catch (CachedCharStorageException e) {
            String message = e.toString();
            Log.d("ZLTextPlainModel", message);
        } catch (Exception e2) {
            String message2 = e2.toString();
            Log.d("ZLTextPlainModel", message2);
        }
    }
}
