/*
 * Base for database work that subclasses put in execute. runInTransaction wraps that work in one
 * SQLite transaction and leaves the outcome in succeeded for callers to read afterwards.
 */
package app.book.db;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.anim.layer.PluginParams;

public abstract class DbTask {
    public static final boolean DEBUG = PluginParams.isReady;

    public boolean succeeded = false;

    public abstract boolean execute(SQLiteDatabase db);

    // Commits only when execute() reports success; in debug mode runtime errors are rethrown.
    public void runInTransaction(SQLiteDatabase db) {
        // Reset first, so a reused task never keeps an earlier run's success.
        succeeded = false;
        db.beginTransaction();
        try {
            try {
                if (execute(db)) {
                    db.setTransactionSuccessful();
                    succeeded = true;
                }
            } catch (RuntimeException ex) {
                if (DEBUG)
                    throw ex;
                Log.e("SQLiteTransaction", "SQLiteTransaction.run()", ex);
            }
        } finally {
            db.endTransaction();
        }
    }

}
