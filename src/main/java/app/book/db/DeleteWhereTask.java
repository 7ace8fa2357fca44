/*
 * Deletes searchboxdownload rows that match a where clause and arguments supplied by the caller.
 * Failures are only printed and execute returns true, so the transaction commits either way.
 */
package app.book.db;

import android.database.sqlite.SQLiteDatabase;

public class DeleteWhereTask extends DbTask {

    public final String whereClause;
    public final String[] whereArgs;

    public DeleteWhereTask(SearchBoxDownloadDao dao, String whereClause, String[] whereArgs) {
        super();
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
    }

    @Override
    public boolean execute(SQLiteDatabase db) {
        try {
            db.delete("searchboxdownload", whereClause, whereArgs);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }
}
