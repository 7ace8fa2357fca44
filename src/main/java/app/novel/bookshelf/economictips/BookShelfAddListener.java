/*
 * Callback that, once a shelf-add result is delivered, reads the in-shelf flag back from its
 * action bar view and sets it again so the bar shows the current state.
 */
package app.novel.bookshelf.economictips;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;

import app.novel.bookshelf.reader.model.AddShelfResult;
import app.novel.bookshelf.runtime.callback.ResultCallback;

/**
 * Refreshes the in-shelf state of a {@link NovelAddToBookShelfActionBarView} when a
 * result arrives.
 */
public class BookShelfAddListener implements ResultCallback {

    public final NovelAddToBookShelfActionBarView bookShelfView;

    public BookShelfAddListener(NovelAddToBookShelfActionBarView bookShelfView) {
        this.bookShelfView = bookShelfView;
    }

    @Override
    public void onResult(Object result) {
        // Any result that is not an AddShelfResult fails here with ClassCastException before the
        // view is touched.
        AddShelfResult bookTask = (AddShelfResult) result;
        NovelAddToBookShelfActionBarView view = bookShelfView;
        // The flag comes from the view's own static lookup, not from the delivered result.
        view.setInBookShelf(NovelAddToBookShelfActionBarView.isInBookShelf(view));
    }
}
