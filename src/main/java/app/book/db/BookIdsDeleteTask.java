/*
 * Deletes a batch of books by id, making one SearchBoxDownloadDao.deleteBook call per id and
 * passing along whether each book's files are also removed.
 */
package app.book.db;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class BookIdsDeleteTask extends DbTask {

    public final SearchBoxDownloadDao dao;
    public final List ids;
    public final boolean removeFiles;

    public BookIdsDeleteTask(SearchBoxDownloadDao dao, List ids, boolean removeFiles) {
        this.dao = dao;
        this.ids = ids;
        this.removeFiles = removeFiles;
    }

    @Override
    public boolean execute(SQLiteDatabase db) {
        for (Long gid : (List<Long>) ids) {
            long value = gid;
            // The loop stops at the first id whose delete throws and reports false, while ids
            // earlier in the list have already been handed to deleteBook.
            try {
                SearchBoxDownloadDao.deleteBook(dao, db, value, removeFiles);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }
}
