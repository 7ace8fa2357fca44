package app.novel.reader;

import app.book.db.SearchBoxDownloadDao;
import app.context.AppContext;
import app.novel.detail.BookShelfManager;

/** Opens a local TXT book (read types 4 and 5) by the key of its file in the reader. */
public final class TxtOpener {

    private TxtOpener() {
    }

    /** The book stored under the file key opens in the reader; an unknown key opens nothing. */
    public static void open(String fileKey, int readType) {
        BookShelfManager.getInstance(AppContext.getApplication()).openLocalBook(AppContext.getApplication(),
                SearchBoxDownloadDao.getInstance().findByTxtId(fileKey), "novel", false);
    }
}
