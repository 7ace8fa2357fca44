package novelreader.common.base.util.piracy;

import ad.response.OnlineBookInfo;
import app.book.db.SearchBoxDownloadDao;

/** Whether a shelf book comes from a pirated web site (stored with book type 3). */
public final class PiracyChecker {
    public static final int BOOK_TYPE_WEBSITE = 3;

    private PiracyChecker() {
    }

    public static boolean isPirated(long bookId) {
        OnlineBookInfo info = SearchBoxDownloadDao.getInstance().getOnlineItemById(bookId);
        return info != null && info.bookType == BOOK_TYPE_WEBSITE;
    }
}
