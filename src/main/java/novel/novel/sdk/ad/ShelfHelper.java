package novel.novel.sdk.ad;

import app.book.db.SearchBoxDownloadDao;
import app.novel.reader.NovelPrefs;

/**
 * The shelf's small helpers: the new-tip key of a book's update, and the notice that the shelf
 * rows changed (the shelf list is read again).
 */
public final class ShelfHelper {
    private ShelfHelper() {
    }

    /** The key a book's update is kept under in the new-tip store (the same key markTipShown adds). */
    public static String buildKey(String bookId, String updateTime) {
        return NovelPrefs.buildHashedPrefKey(bookId, updateTime);
    }

    public static void notifyChanged() {
        SearchBoxDownloadDao.getInstance().dirty = true;
    }
}
