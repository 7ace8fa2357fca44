/*
 * Runs a deferred shelf step that, when the book was not already added, re-applies the shelf
 * view's book and then shows the add-to-shelf alert.
 */
package app.ad.inner.widget.reader.ui;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;
import com.baidu.searchbox.novel.reader.widget.ShelfEntryClickListener;

import app.ad.inner.widget.novel.reader.BookShelfDialogHelper;

public class AddToBookShelfRunnable implements Runnable {
    public final ShelfEntryClickListener owner;
    public final boolean added;

    public AddToBookShelfRunnable(ShelfEntryClickListener owner, boolean added) {
        this.owner = owner;
        this.added = added;
    }

    @Override
    public void run() {
        // When added is true the runnable does nothing, so the view and the alert are left alone.
        if (!added) {
            NovelAddToBookShelfView shelfView = owner.shelfView;
            shelfView.setBook(NovelAddToBookShelfView.getBook(shelfView));
            // The alert is shown with true, the "novel" source and every remaining argument null.
            BookShelfDialogHelper.showAddToShelfAlert(true,
                    "novel", null, null, null, null);
        }
    }
}
