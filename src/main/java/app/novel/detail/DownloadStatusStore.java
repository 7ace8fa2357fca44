package app.novel.detail;

import ad.response.OnlineBookInfo;
import app.book.db.SearchBoxDownloadDao;

/** The stored state of the books' downloads, read from the shelf's table. */
public final class DownloadStatusStore {
    private static final DownloadStatusStore INSTANCE = new DownloadStatusStore();

    private DownloadStatusStore() {
    }

    public static DownloadStatusStore getInstance() {
        return INSTANCE;
    }

    /** The chapter the book's download has reached (its current chapter id); null for an unknown book. */
    public String queryByGid(long gid) {
        OnlineBookInfo book = SearchBoxDownloadDao.getInstance().getOnlineItemById(gid);
        return book != null ? book.currentCid : null;
    }
}
