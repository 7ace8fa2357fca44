/*
 * Runnable that puts the guide's book on the shelf and does nothing when bookInfo is null. For
 * type 4 books it inserts the reader's current online book into the download store if no record
 * matches that book's updateNote. For other types it builds an OnlineBookInfo from the stored key
 * and the book's fields and passes it to the shelf manager.
 */
package app.novel.floatguide.popup;

import app.novel.reader.NovelReaderManager;
import ad.response.OnlineBookInfo;
import app.novel.detail.BookShelfManager;
import app.book.db.SearchBoxDownloadDao;
import app.reader.BookInfo;
import app.ad.inner.union.stats.UbcUtils;

public class ShelfAddRunnable implements Runnable {

    public final BookInfo bookInfo;

    public final long bookKey;

    public ShelfAddRunnable(NovelGuideActionHandler guideActionHandler, BookInfo bookInfo, long key) {
        this.bookInfo = bookInfo;
        this.bookKey = key;
    }

    @Override
    public void run() {
        if (this.bookInfo != null) {
            if (this.bookInfo.type == 4) {
                OnlineBookInfo currentBook = NovelReaderManager.getInstance().currentBook;
                // With no current book the lookup falls back to the book's gid, but nothing is
                // inserted because currentBook must also be non-null.
                if (SearchBoxDownloadDao.getInstance().findByTxtId(currentBook != null ? currentBook.updateNote : String.valueOf(this.bookInfo.gid)) == null && currentBook != null) {
                    SearchBoxDownloadDao.getInstance().insertIfMissing(currentBook);
                    return;
                }
                return;
            }
            OnlineBookInfo onlineBook = new OnlineBookInfo();
            // Both gid and bookId take the key passed to the constructor, not bookInfo.gid.
            onlineBook.gid = onlineBook.bookId = this.bookKey;
            onlineBook.bookType = this.bookInfo.sourceType;
            onlineBook.expireTime = -1;
            onlineBook.chapterCount = 2;
            onlineBook.novelName = this.bookInfo.name;
            BookShelfManager.getInstance(UbcUtils.getAppContext()).openSavedBook(onlineBook, true);
        }
    }
}
