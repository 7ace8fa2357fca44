/*
 * Implements a change listener that, on completion, hands the result of SqlQueryFactory.create(1)
 * to the remove-result handler given at construction.
 */
package app.book.db;

import app.novel.shelfgroup.ui.GroupRemoveResultHandler;
import app.db.cursor.ChangeListener;
import app.db.cursor.SqlQueryFactory;

public class BookCallbackTask implements ChangeListener {
    public final GroupRemoveResultHandler listener;

    public BookCallbackTask(NovelShelfGroupManager novelShelfGroupManager, GroupRemoveResultHandler removeResultHandler) {
        this.listener = removeResultHandler;
    }

    @Override
    public void onComplete() {
        // A null handler turns completion into a no-op, so the task can be built without one.
        if (this.listener != null) {
            this.listener.showRemoveResult(SqlQueryFactory.create(1));
        }
    }
}
