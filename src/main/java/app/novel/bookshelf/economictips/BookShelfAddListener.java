package app.novel.bookshelf.economictips;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;

import app.novel.bookshelf.reader.model.AddShelfResult;
import app.novel.bookshelf.runtime.callback.ResultCallback;

/**
 * Refreshes the in-shelf state of a {@link NovelAddToBookShelfView} when a
 * result arrives.
 */
public class BookShelfAddListener implements ResultCallback {

    public final NovelAddToBookShelfView bookShelfView;

    public BookShelfAddListener(NovelAddToBookShelfView bookShelfView) {
        this.bookShelfView = bookShelfView;
    }

    @Override
    public void onResult(Object result) {
        // A result that is not an AddShelfResult throws ClassCastException here.
        AddShelfResult bookTask = (AddShelfResult) result;
        NovelAddToBookShelfView view = bookShelfView;
        // The in-shelf state comes from the view's own check, not from the result.
        view.setInBookShelf(NovelAddToBookShelfView.isInBookShelf(view));
    }
}
