/*
 * A ChangeListener that, on completion, passes SqlQueryFactory.create(1) to the handler's
 * showRemoveResult; it does nothing when the handler is null, and the dao argument is not stored.
 */
package app.book.db;

import app.db.cursor.ChangeListener;
import app.db.cursor.SqlQueryFactory;
import app.novel.shelfgroup.ui.GroupRemoveResultHandler;

public class CallbackNotifier implements ChangeListener {
    public final GroupRemoveResultHandler callback;

    public CallbackNotifier(NovelShelfGroupManager dao, final GroupRemoveResultHandler callBack) {
        this.callback = callBack;
    }

    @Override
    public void onComplete() {
        if (callback != null)
            callback.showRemoveResult(SqlQueryFactory.create(1));
    }
}
