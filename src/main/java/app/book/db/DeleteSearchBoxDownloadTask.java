/*
 * Removes searchboxdownload rows selected by the stored where clause and bound arguments, and
 * turns any exception into a printed trace and a false result.
 */
package app.book.db;

import android.database.sqlite.SQLiteDatabase;

public class DeleteSearchBoxDownloadTask extends DbTask {

    public final String whereClause;
    public final String[] whereArgs;

    public DeleteSearchBoxDownloadTask(SearchBoxDownloadDao dao, String whereClause, String[] whereArgs) {
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
    }

    @Override
    public boolean execute(SQLiteDatabase db) {
        try {
            // The whereArgs values are bound in order to the ? placeholders in whereClause.
            db.delete("searchboxdownload", whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
