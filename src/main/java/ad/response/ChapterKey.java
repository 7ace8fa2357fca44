/*
 * A value type for looking up a chapter: four id strings plus a picture, with equals and hashCode
 * over the ids so that instances can serve as hash keys.
 */
package ad.response;

import java.util.Objects;

public class ChapterKey {
    public String bookId;
    public String chapterId;
    public String volumeId;
    public String extraId;
    /** The welfare block's picture (actData). */
    public String pic;

    public static String getBookId(ChapterKey key){
        return key.volumeId;
    }

    public static String getChapterId(ChapterKey key){
        return key.chapterId;
    }

    /**
     * Compares only the four ids, null-safe through Objects.equals, and requires the exact class,
     * so a subclass instance never equals a ChapterKey; pic is ignored.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || ChapterKey.class != object.getClass()) return false;
        ChapterKey that = (ChapterKey) object;
        return Objects.equals(bookId, that.bookId) && Objects.equals(chapterId,
                that.chapterId) && Objects.equals(volumeId, that.volumeId) &&
                Objects.equals(extraId, that.extraId);
    }

    /**
     * Hashes the same four fields that equals compares, so equal keys share a hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(bookId, chapterId, volumeId, extraId);
    }
}
