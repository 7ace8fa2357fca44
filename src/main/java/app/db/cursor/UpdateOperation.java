/*
 * Updates the rows of one table that match a SqlCondition, using the ContentValues the condition
 * carries. It returns true only when at least one row changed.
 */
package app.db.cursor;

import app.ad.inner.union.stats.UbcUtils;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.book.db.DbTask;

public class UpdateOperation extends DbTask {

    public final String tableName;
    public final SqlCondition condition;

    public UpdateOperation(SimpleTask parent, String tableName, SqlCondition condition) {
        this.tableName = tableName;
        this.condition = condition;
    }

    @Override
    public boolean execute(SQLiteDatabase db) {
        boolean result = false;
        int rows = -1;
        try {
            ContentValues values = condition.values;
            if (values == null) {
                // In debug builds missing values throw here, the catch below prints it, and the
                // method returns false.
                if(UbcUtils.DEBUG) {
                    throw new RuntimeException("SqlCondition statements must have a value!");
                } else {
                    new RuntimeException("SqlCondition statements must have a value!");
                }
            }
            // Clause and arguments come from the same condition, so each placeholder gets its
            // value.
            rows = db.update(tableName, values, condition.clause.toString(), condition.getArgs());
            if (rows > 0) {
                result = true;
            }
        } catch (Exception e) {
            // Any exception, including SQL errors, is printed and the result stays false.
            e.printStackTrace();
        }
        return result;
    }

}
