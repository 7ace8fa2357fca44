/*
 * Runs SearchBoxDownloadDao.updateDownload with the stored book and status as one DbTask. Errors
 * are printed, yet execute still returns true, so the surrounding transaction commits even after a
 * failure.
 */
package app.book.db;

import android.database.sqlite.SQLiteDatabase;

import ad.response.OnlineBookInfo;

public class DeleteTimedTask extends DbTask {
    public final SearchBoxDownloadDao helper;
    public final OnlineBookInfo bookTime;
    public final int status;

    public DeleteTimedTask(SearchBoxDownloadDao helper, OnlineBookInfo bookInfo, int status) {
        super();
        this.helper = helper;
        this.bookTime = bookInfo;
        this.status = status;
    }

    @Override
    public boolean execute(SQLiteDatabase db) {
        try {
            SearchBoxDownloadDao.updateDownload(this.helper, db, this.bookTime, this.status);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }
}
