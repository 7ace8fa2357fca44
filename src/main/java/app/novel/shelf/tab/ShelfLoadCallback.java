package app.novel.shelf.tab;

import android.content.Context;

import ad.response.BookListResult;
import app.core.novel.feature.task.base.Callback2;

public final class ShelfLoadCallback implements Callback2 {
    public final Context context;
    public final ShelfMarker callback;
    public final int position;

    @Override
    public void onSuccess(Object data) {
        // A null result passes the cast; any other type throws ClassCastException.
        BookListResult result = (BookListResult)data;
        // Null result, null list and empty list all go to the helper as null, the same as onFailure,
        // so it sees one no-recommendations case.
        if(result != null && result.recommends != null && result.recommends.size() > 0) {
            BookShelfManager.toBookListItems(result.recommends,callback,position);
        } else {
            BookShelfManager.toBookListItems(null,callback,position);
        }
    }

    public ShelfLoadCallback(Context context,ShelfMarker callback, int position) {
        this.context = context;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onFailure() {
        BookShelfManager.toBookListItems(null,callback,position);
    }
}
