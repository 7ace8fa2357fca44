/*
 * Background step run on a bookshelf result. It counts shelf books with updates, merges the result
 * into stored shelf data, and hands the count on through the FutureHolder. Network results merge
 * server books. Local results merge local books, delete the entries listed in images, and may log
 * a "show" event and clear a preference key. Recommended books are then merged against download
 * records, and the tab's download state is refreshed.
 */
package app.novel.bookshelf.action;

import com.app.novel.feature.tts.store.prefs.local.impl.NovelSpHelper;

import app.novel.reader.NovelUtils;
import ad.response.BookListResult;
import ad.response.OnlineBookInfo;
import app.novel.task.BookShelfSync;
import app.novel.detail.BookshelfRefreshTimer;
import app.novel.shelf.tab.BookShelfManager;
import app.book.db.NewTipAlertStore;
import app.book.db.SearchBoxDownloadDao;
import app.ad.inner.widget.novel.reader.CursorCloser;
import app.ad.inner.loader.request.FutureHolder;
import app.ad.inner.loader.request.ImageTask;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BookShelfLoadTask extends ImageTask {
    public final NovelBookShelfTab bookShelfTab;
    public final BookListResult result;
    public final boolean isNetwork;

    public BookShelfLoadTask(final NovelBookShelfTab tab, BookListResult result, boolean isNetwork) {
        this.bookShelfTab = tab;
        this.result = result;
        this.isNetwork = isNetwork;
    }
    @Override
    public FutureHolder process(FutureHolder input) {
        // Runs before any null check, so even a null result records a refresh.
        BookshelfRefreshTimer.getInstance(bookShelfTab.getContext()).saveRefreshTime();
        // Ids that have stored tip timestamps, passed to accessMatchesBookSet for each item.
        Set<String> pushedIds = NewTipAlertStore.getInstance().loadTipTimestamps().keySet();
        int newBookNum = 0;

        // The null checks sit in the loop condition, so a null result or null items means zero
        // passes and newBookNum stays 0. A book counts only if it is in the tab's book map and
        // matches. For example, three items, two in the map and one matching, gives 1.
        for (int i = 0; result != null && result.items != null && i < result.items.size(); i ++) {
            OnlineBookInfo onlineInfo = result.items.get(i);
            long bookId = onlineInfo.bookId;
            if (NovelBookShelfTab.getBookMap(bookShelfTab) != null && NovelBookShelfTab.getBookMap(bookShelfTab).containsKey(bookId)) {
                if (NovelBookShelfTab.accessMatchesBookSet(bookShelfTab, onlineInfo, pushedIds)) {
                    newBookNum++;
                }
            }
        }
        if (result != null) {
            if (isNetwork) {
                if (result.items != null && !result.items.isEmpty()) {
                    BookShelfSync.mergeServerBooks(result.items);
                }
            } else {
                // Called even when items is null or empty, unlike the network branch.
                BookShelfSync.mergeLocalBooks(result.items);
                if (result.images != null && !result.images.isEmpty()) {
                    BookShelfSync.deleteByGidStrings(result.images);
                }
                int count = BookShelfManager.getInstance().countNewBooks();

                // Fires only when the parsed totalCount differs from a nonzero count and
                // pendingCount is not positive. For example, totalCount "5", count 3 and
                // pendingCount 0 log the event and clear the key.
                if (NovelUtils.parseIntOrDefault(result.totalCount) != count && count != 0 && !(BookShelfSync.pendingCount > 0)) {
                    CursorCloser.logEvent(NovelBookShelfTab.accessGetSourceTag(bookShelfTab), "show", "shelf", "tuodi", null, null, null);
                    NovelSpHelper.get("NOVEL_SP_BOOK_SHELF").putString(CursorCloser.getKey(), "");
                }
            }
        }
        if (result != null && result.recommends != null && result.recommends.size() > 0) {
            // Download records are queried once and shared by every recommended book's merge.
            ArrayList<OnlineBookInfo> downloadItems = SearchBoxDownloadDao.getInstance().queryOnlineBooks();
            List<OnlineBookInfo> recommendBooks = result.recommends;
            for (OnlineBookInfo recommendInfo : recommendBooks) {
                NovelBookShelfTab.accessMergeOnlineBooks(bookShelfTab, recommendInfo, downloadItems);
            }
        }
        NovelBookShelfTab.refreshDownloadState(bookShelfTab);
        // Stored only when input.control is non-null; otherwise the count is dropped and input is
        // returned with its control unset.
        Object[] ret = new Object[] { newBookNum };
        if (input.control != null) {
            input.control.data = ret;
        }
        return input;
    }
}
