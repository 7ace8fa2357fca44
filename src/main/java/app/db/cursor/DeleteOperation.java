/*
 * Deletes the rows of one table that match a SqlCondition, and reports success only when at least
 * one row was removed.
 */
package app.db.cursor;

import android.database.sqlite.SQLiteDatabase;

import app.book.db.DbTask;
import app.novel.detail.NovelLog;

public class DeleteOperation extends DbTask {

    public final String tableName;
    public final SqlCondition condition;

    public DeleteOperation(SimpleTask parent, String tableName, SqlCondition condition) {
        this.tableName = tableName;
        this.condition = condition;
    }

    @Override
    public boolean execute(SQLiteDatabase db) {
        boolean result = false;
        // The clause text and its bound arguments come from the same condition, so placeholders
        // and values line up in order.
        int rows = db.delete(tableName, condition.clause.toString(), condition.getArgs());
        NovelLog.logDebug("DbCursorControl","delete():" + "rawIndex = " + rows);
        if (rows > 0) {
            result = true;
        }
        return result;
    }
}
