package app.novel.detail;

import ad.response.OnlineBookInfo;
import app.book.db.SearchBoxDownloadDao;

/**
 * Reads a shelf book's auto-buy status ("1" on, "0" off) as the shelf stores it; null when the
 * book is not stored.
 */
public final class QueryTask {

    private static final QueryTask INSTANCE = new QueryTask();

    private QueryTask() {
    }

    public static QueryTask getInstance() {
        return INSTANCE;
    }

    public String queryStatus(long bookId) {
        OnlineBookInfo info = SearchBoxDownloadDao.getInstance().getOnlineItemById(bookId);
        return info == null ? null : info.autoBuy;
    }
}
