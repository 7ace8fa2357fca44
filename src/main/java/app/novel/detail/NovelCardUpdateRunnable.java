/*
 * Makes sure the book behind a novel card is saved locally, but only when refresh is set. A book
 * with status 4 is added to the download table from the reader's current book if the lookup finds
 * nothing. Any other status builds a new OnlineBookInfo from the card's fields and opens it
 * through BookShelfManager.
 */
package app.novel.detail;

import com.baidu.searchbox.discovery.novel.NovelCardReceiver;

import app.book.db.SearchBoxDownloadDao;
import app.novel.reader.NovelBookInfo;
import app.novel.reader.NovelReaderManager;
import ad.response.OnlineBookInfo;

public class NovelCardUpdateRunnable implements Runnable {

    public final boolean refresh;
    public final NovelBookInfo bookInfo;
    public final long entryId;
    public final NovelCardReceiver receiver;

    public NovelCardUpdateRunnable(NovelCardReceiver receiver, boolean refresh, NovelBookInfo bookInfo, long entryId) {
        this.receiver = receiver;
        this.refresh = refresh;
        this.bookInfo = bookInfo;
        this.entryId = entryId;
    }

    @Override
    public void run() {
        if (refresh) {
            if (bookInfo.status == 4) {
                OnlineBookInfo currentBookInfoTmp = NovelReaderManager.getInstance().currentBook;
                // The lookup key is the current book's updateNote when the reader has a current
                // book, otherwise the entry id as text, e.g. 12345 becomes "12345".
                String source = currentBookInfoTmp != null ? currentBookInfoTmp.updateNote : String.valueOf(entryId);
                if (SearchBoxDownloadDao.getInstance().findByTxtId(source) == null) {
                    OnlineBookInfo currentOnlineBook = NovelReaderManager.getInstance().currentBook;
                    SearchBoxDownloadDao.getInstance().insertIfMissing(currentOnlineBook);
                }
            } else {
                OnlineBookInfo onlineBookInfo = new OnlineBookInfo();
                // Both gid and bookId take the card's entry id, and the other fields are copied
                // straight from the card's book info.
                onlineBookInfo.gid = onlineBookInfo.bookId = entryId;
                onlineBookInfo.bookType = bookInfo.sourceType;
                onlineBookInfo.novelSrc = bookInfo.mDirectoryId;
                onlineBookInfo.coverUrl = bookInfo.mCoverImageUrl;
                onlineBookInfo.expireTime = -1;
                BookShelfManager.getInstance(NovelCardReceiver.getContext(receiver)).openSavedBook(onlineBookInfo, false);
            }
        }
    }
}
