/*
 * Saves one book by delegating to SearchBoxDownloadDao.updateBook, and turns any exception into a
 * printed trace and a false result.
 */
package app.book.db;

import android.database.sqlite.SQLiteDatabase;

import ad.response.OnlineBookInfo;

public class SaveBookTask extends DbTask {

    public final SearchBoxDownloadDao dao;
    public final OnlineBookInfo book;

    public SaveBookTask(SearchBoxDownloadDao dao, OnlineBookInfo book) {
        this.dao = dao;
        this.book = book;
    }

    @Override
    public boolean execute(SQLiteDatabase db) {
        try {
            // Failure is signalled only by an exception from updateBook, because the call returns
            // nothing that is checked.
            dao.updateBook(db, book);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Reached only when the save succeeded.
        return true;
    }
}
