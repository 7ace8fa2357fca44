/*
 * Inserts one row of ContentValues into a named table as a DbTask step.
 */
package app.db.cursor;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.book.db.DbTask;

public class InsertOperation extends DbTask {

    public final String tableName;
    public final ContentValues contentValues;

    public InsertOperation(SimpleTask parent, String tableName, ContentValues values) {
        this.tableName = tableName;
        this.contentValues = values;
    }

    @Override
    public boolean execute(SQLiteDatabase db) {
        boolean result = false;
        long rowId = db.insert(tableName, null, contentValues);
        // SQLiteDatabase.insert returns -1 when the row could not be added, so any row id of zero
        // or above counts as success.
        if (rowId > -1) {
            result = true;
        }
        return result;
    }

}
