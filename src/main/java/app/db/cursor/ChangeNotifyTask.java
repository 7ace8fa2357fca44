/*
 * Runs a DbTask inside a transaction on the helper's writable database, then calls the listener
 * only when the task's succeeded flag is set; a null listener just skips the notification.
 */
package app.db.cursor;

import app.book.db.DbTask;

public class ChangeNotifyTask implements Runnable{

    public final DbTask task;
    public final DbAccessBase helper;
    public final ChangeListener listener;

    public ChangeNotifyTask(DbAccessBase dbhelper, DbTask task, ChangeListener listener) {
        this.helper = dbhelper;
        this.task = task;
        this.listener = listener;
    }

    @Override
    public void run() {
        task.runInTransaction(helper.helper.getWritableDatabase());
        if (task.succeeded) {
            if (listener != null) {
                listener.onComplete();
            }
        }
    }
}
