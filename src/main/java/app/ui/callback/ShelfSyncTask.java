/*
 * Works out the flags for a bookshelf sync and starts it. It gathers downloaded books of type 1
 * and derives hasOtherBooks from them and from the preset-novel check. It then reads the saved
 * shelf key to tell whether this is a first sync. Finally it calls BookShelfSync.syncShelf with
 * two refresh callbacks and the book id given at construction. ShelfUpdateCounter schedules it
 * through CursorCloser.
 */
package app.ui.callback;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.novel.core.ad.hypertext.shelf.data.tts.prefs.SharedPrefsWrapper;
import app.novel.reader.NovelPrefs;
import ad.response.OnlineBookInfo;
import app.novel.task.BookShelfSync;
import app.book.db.SearchBoxDownloadDao;
import app.novel.floatguide.popup.FloatGuideView;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;

public final class ShelfSyncTask implements Runnable {

    public final String bookId;

    public ShelfSyncTask(String bookId) {
        this.bookId = bookId;
    }

    @Override
    public void run() {
        String localBookId = this.bookId;

        // getAllDownloads must not return null, or the iteration below throws.
        List<OnlineBookInfo> allBooks = SearchBoxDownloadDao.getInstance().getAllDownloads();
        List<OnlineBookInfo> bookList = new ArrayList();

        Iterator<OnlineBookInfo> iterator = allBooks.iterator();
        while (iterator.hasNext()) {
            OnlineBookInfo book = iterator.next();
            if (book.type == 1) {
                bookList.add(book);
            }
        }

        // Stays true only when there are no type-1 books, or exactly one whose id equals a
        // positive FloatGuideView.lastBookId. Example: one book with id 7 and lastBookId 7 keeps
        // it true; two books clear it.
        boolean hasOtherBooks = true;
        if (bookList.size() != 0) {
            if (bookList.size() != 1) {
                hasOtherBooks = false;
            } else if (FloatGuideView.lastBookId <= 0L ||
                    FloatGuideView.lastBookId != bookList.get(0).bookId) {
                hasOtherBooks = false;
            }
        }

        // The preset check only runs when no earlier condition has ruled it out.
        if (hasOtherBooks && NovelPrefs.hasPresetNovel()) {
            hasOtherBooks = false;
        }

        // The name is fixed and non-empty, so get returns a wrapper. Its reads still fall back to
        // the default if no context existed when it was built.
        SharedPrefsWrapper prefs = SharedPrefsWrapper.get("NOVEL_SP_BOOK_SHELF");
        // A missing key reads as "", which counts as a first sync below.
        String shelfKey = prefs.getString(CursorCloser.getBookShelfSpKey(), "");

        // The same flag goes to both callbacks' refresh and to syncShelf, so all
        // three agree.
        boolean isFirstSync = TextUtils.isEmpty(shelfKey);

        BookShelfSync.syncShelf(UbcUtils.getContext(), new ShelfRefreshCallback(isFirstSync),
                new ShelfRefreshCallback(isFirstSync),
                hasOtherBooks, isFirstSync, localBookId);
    }
}
