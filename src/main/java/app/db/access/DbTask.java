package app.db.access;

import android.database.sqlite.SQLiteDatabase;

/**
 * One write to the novel database (InsertOperation, UpdateOperation, DeleteOperation). run in a
 * transaction by runInTransaction, which records whether it succeeded.
 */
public abstract class DbTask {
    /** True once a runInTransaction call committed a successful execute. */
    public boolean succeeded = false;

    /** Does the write; false when it changed nothing it should have. */
    public abstract boolean execute(SQLiteDatabase db);

    /**
     * Runs execute in a transaction that commits only when it succeeds; an exception rolls back
     * and counts as a failure.
     */
    public void runInTransaction(SQLiteDatabase db) {
        succeeded = false;
        if (db == null) {
            return;
        }
        db.beginTransaction();
        try {
            if (execute(db)) {
                db.setTransactionSuccessful();
                succeeded = true;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }
}
