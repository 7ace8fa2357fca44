/*
 * Immutable key of four ints compared by value. The first two constructor arguments are accepted
 * but not stored, so they play no part in equality or hashing.
 */
package app.cache;

public final class ParagraphKey {
    public final int paragraph;
    public final int offset;
    public final int length;
    public final int blockIndex;

    public ParagraphKey(int unusedFirst, int unusedSecond, int paragraph, int offset, int length, int blockIndex) {
        this.paragraph = paragraph;
        this.offset = offset;
        this.length = length;
        this.blockIndex = blockIndex;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ParagraphKey) {
            ParagraphKey paragraphKey = (ParagraphKey) obj;
            return this.paragraph == paragraphKey.paragraph &&
                    this.offset == paragraphKey.offset &&
                    this.length == paragraphKey.length &&
                    this.blockIndex == paragraphKey.blockIndex;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 13 in the order length, blockIndex, offset, paragraph;
        // for length 1, blockIndex 0, offset 2 and paragraph 3 it gives ((13+0)*13+2)*13+3 = 2226.
        return (((this.length * 13) + this.blockIndex) * 13 + this.offset) * 13 + this.paragraph;
    }
}
