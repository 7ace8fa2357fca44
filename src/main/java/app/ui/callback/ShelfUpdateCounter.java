/*
 * Counts the shelf entries that pass a filter and, when the shelf has any items, schedules a
 * ShelfSyncTask for the given book id. A book is kept only if public_status does not hide it, its
 * gid is non-negative and it is selected. Each kept book becomes a BookShelfItem stamped with its
 * later read or update time. The items are sorted newest first, and their count is returned.
 */
package app.ui.callback;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.novel.ad.AdAuthHelper;
import app.novel.detail.NovelBookShelfItemInfo;
import app.novel.shelf.tab.BookShelfManager;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.widget.novel.reader.CursorCloser;

public abstract class ShelfUpdateCounter {
    
    public static Comparator<BookShelfItem> timeComparator = new DescendingTimeComparator();

    public static int countUpdates(String bookId) {
        // A null or empty list skips both the sync scheduling and the counting, and the method
        // returns 0.
        List<NovelBookShelfItemInfo> books = BookShelfManager.getInstance().fetchShelfItems(UbcUtils.getContext());
        if (books != null && !books.isEmpty())
            CursorCloser.schedule(new ShelfSyncTask(bookId), bookId, 3);

        List<BookShelfItem> items = new ArrayList<>();
        if (books != null && !books.isEmpty()) {
            for (NovelBookShelfItemInfo book : books) {
                if (book == null)
                    continue;
                // Books with a public status other than "1" are skipped.
                boolean hidden = false;
                if (!TextUtils.isEmpty(book.title)) {
                    // The status is read as a JSON field of the title string. An empty title, or a
                    // missing status, leaves the book visible.
                    String status = AdAuthHelper.optJsonString(book.title, "public_status");
                    hidden = !TextUtils.isEmpty(status) && !"1".equals(status);
                }
                if (!hidden && book.mGid >= 0L && Boolean.valueOf(book.selected)) {
                    BookShelfItem item = new BookShelfItem(null);
                    String title = book.mItemTitle;
                    String url = book.mUrl;
                    // Example: a read time of 100 and an update time of 250 give 250.
                    item.time = Math.max(book.mReadTime, book.mUpdateTime);
                    String updateText = title + "更新";
                    items.add(item);
                }
            }
        }

        ArrayList<BookShelfItem> result = new ArrayList<>();
        if (!items.isEmpty()) {
            Collections.sort(items, timeComparator);
            for (int i = 0; i < items.size(); ++i) {
                BookShelfItem item = items.get(i);
                if (item != null)
                    result.add(item);
            }
        }
        // No null items are ever added, so this equals the number of books kept above; sorting
        // changes only the order.
        return result.size();
    }

}
