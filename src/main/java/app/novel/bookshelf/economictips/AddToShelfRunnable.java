package app.novel.bookshelf.economictips;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;

import app.ad.inner.widget.novel.reader.BookShelfDialogHelper;

/**
 * Refreshes the in-shelf state on the action bar and logs the add-to-shelf
 * event when the flag is not set.
 */
public class AddToShelfRunnable implements Runnable {

    public final NovelAddToBookShelfActionBarView outerListener;
    public final boolean inShelf;

    public AddToShelfRunnable(NovelAddToBookShelfActionBarView outerListener, boolean inShelf) {
        this.outerListener = outerListener;
        this.inShelf = inShelf;
    }

    @Override
    public void run() {
        // Nothing happens when the flag is already true.
        if (!inShelf) {
            NovelAddToBookShelfActionBarView view = outerListener;
            // The shown state is re-read from the view's own check rather than taken from the
            // flag.
            view.setBook(NovelAddToBookShelfActionBarView.getBook(view));

            // The add event is logged only in this branch.
            BookShelfDialogHelper.showAddToShelfAlert(true, "novel", null, null, null, null);
        }
    }
}
