/*
 * Runs a "select * from" query on a named table through the assigned helper and hands back the
 * open cursor, or null when the name is empty or the query raises SQLException.
 */
package app.cache.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

public class TableReader {
    public SQLiteOpenHelper dbHelper;

    public final Cursor queryTable(String tableName) {
        if (TextUtils.isEmpty(tableName)) {
            return null;
        }
        // The caller owns any returned cursor and must close it; dbHelper must be assigned before
        // the first call.
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            cursor = db.rawQuery("select * from " + tableName, null);
        } catch (SQLException e) {
        }
        return cursor;
    }
}
