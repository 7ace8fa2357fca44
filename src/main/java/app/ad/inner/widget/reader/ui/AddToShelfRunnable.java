/*
 * Runs the add-to-shelf step unless the book was already added: it passes the action bar view's
 * book back into setBook, then shows the add-to-shelf alert for "novel".
 */
package app.ad.inner.widget.reader.ui;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;

import app.ad.inner.widget.novel.reader.BookShelfDialogHelper;

public class AddToShelfRunnable implements Runnable {

    public final NovelAddToBookShelfActionBarView actionBarView;
    public final boolean alreadyAdded;

    public AddToShelfRunnable(NovelAddToBookShelfActionBarView actionBarView, boolean alreadyAdded) {
        this.actionBarView = actionBarView;
        this.alreadyAdded = alreadyAdded;
    }

    @Override
    public void run() {
        // alreadyAdded is fixed at construction, so this check uses the state from when the
        // runnable was built, not when it runs.
        if (!alreadyAdded) {
            actionBarView.setBook(NovelAddToBookShelfActionBarView.getBook(actionBarView));
            BookShelfDialogHelper.showAddToShelfAlert(true, "novel", null, null, null, null);
        }
    }
}
