package app.novel.shelf.tab;

import android.content.Context;

import app.core.novel.feature.task.base.Callback2;
import ad.response.BookListResult;

public final class ShelfTabRefresher implements Callback2 {
    public final Context context;
    public final int tabIndex;
    public final ShelfMarker tabSource;

    @Override
    public void onSuccess(Object result) {
        BookListResult listResult = (BookListResult) result;
        // A null result, a null list and an empty list all pass null, so the tab gets one
        // empty-state path, the same one onFailure uses.
        if (listResult == null || listResult.recommends == null || listResult.recommends.size() <= 0) {
            BookShelfManager.toBookListItems(null, this.tabSource, this.tabIndex);
        } else {
            BookShelfManager.toBookListItems(listResult.recommends, this.tabSource, this.tabIndex);
        }
    }

    @Override
    public void onFailure() {
        BookShelfManager.toBookListItems(null, this.tabSource, this.tabIndex);
    }

    /**
     * Keeps context, source and tab index so each async callback updates only its own tab.
     */
    public ShelfTabRefresher(Context context, ShelfMarker tabSource, int tabIndex) {
        this.context = context;
        this.tabSource = tabSource;
        this.tabIndex = tabIndex;
    }
}
