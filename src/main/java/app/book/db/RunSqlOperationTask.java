package app.book.db;

import app.book.db.DbTask;

/**
 * Runnable that opens the dao helper's writable database and runs the wrapped DbTask through
 * runInTransaction. It then fires the optional callback only when the task's succeeded flag is
 * set, and skips a null callback.
 */
public class RunSqlOperationTask implements Runnable {
    public final DbTask operation;
    public final SearchBoxDownloadDao dbHelper;
    public final Callback2 callback;

    public RunSqlOperationTask(SearchBoxDownloadDao db, DbTask operation, Callback2 callback) {
        this.dbHelper = db;
        this.operation = operation;
        this.callback = callback;
    }

    @Override
    public void run() {
        this.operation.runInTransaction(SearchBoxDownloadDao.getDbHelper(this.dbHelper).getWritableDatabase());
        if (this.operation.succeeded && this.callback != null) {
            this.callback.trigger();
        }
    }
}
