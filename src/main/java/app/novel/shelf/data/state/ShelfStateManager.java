package app.novel.shelf.data.state;

import ad.response.OnlineBookInfo;
import app.book.db.SearchBoxDownloadDao;

/**
 * A book's shelf state: the type of its row in the download table (0 or 1 on the shelf, 2
 * suspended), or -1 when the table has no row for it.
 */
public class ShelfStateManager {
    public static final ShelfStateManager instance = new ShelfStateManager();

    public static ShelfStateManager getInstance() {
        return instance;
    }

    public int queryShelfState(long bookId) {
        OnlineBookInfo item = SearchBoxDownloadDao.getInstance().getOnlineItemById(bookId);
        // getOnlineItemById reads the row's type into chapterCount.
        return item == null ? -1 : item.chapterCount;
    }
}
