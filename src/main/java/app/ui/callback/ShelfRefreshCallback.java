/*
 * Passes a successful result to NovelUtils.processBookList together with the refresh flag fixed at
 * construction, and ignores failures.
 */
package app.ui.callback;

import ad.response.BookListResult;
import app.core.novel.feature.task.base.Callback2;
import app.ui.widget.setting.preference.display.NovelUtils;

public final class ShelfRefreshCallback implements Callback2 {
    
    public final boolean refresh;

    public ShelfRefreshCallback(boolean refresh) {
        this.refresh = refresh;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onSuccess(Object t) {
        // The cast throws ClassCastException if the result is of any other type.
        NovelUtils.processBookList((BookListResult)t, this.refresh);
    }
}
