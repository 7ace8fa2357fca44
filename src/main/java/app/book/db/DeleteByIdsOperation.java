/*
 * Deletes a batch of books one id at a time through SearchBoxDownloadDao.deleteBook, using the
 * database it is handed, and reports false as soon as any deletion throws.
 */
package app.book.db;

import app.book.db.DbTask;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DeleteByIdsOperation extends DbTask {
    public final SearchBoxDownloadDao dao;
    public final long[] ids;

    public DeleteByIdsOperation(SearchBoxDownloadDao db, long[] idArray) {
        this.dao = db;
        this.ids = idArray;
    }

    @Override
    public boolean execute(SQLiteDatabase db) {
        try {
            // The ids are boxed into a list first. A null array throws here, and the outer catch
            // turns that into false. An empty array returns true without any delete.
            List<Long> idList = new ArrayList();
            for (long id : this.ids) {
                idList.add(Long.valueOf(id));
            }
            for (Long id2 : idList) {
                try {
                    SearchBoxDownloadDao.deleteBook(this.dao, db, id2.longValue(), false);
                } catch (Exception exc) {
                    // A failure ends the loop, so ids after the failing one are not attempted.
                    exc.printStackTrace();
                    return false;
                }
            }
            return true;
        } catch (Exception exc2) {
            exc2.printStackTrace();
            return false;
        }
    }
}
