package app.ad.inner.widget.reader.ui;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView$1;

import app.ad.inner.widget.novel.reader.BookShelfDialogHelper;

/**
 * Acts only when the book is not yet on the shelf. It re-applies the book to refresh the bar, then
 * shows the add-to-shelf alert.
 */
public class AddToShelfRunnable implements Runnable {

    public final NovelAddToBookShelfActionBarView$1 listener;
    public final boolean alreadyAdded;

    public AddToShelfRunnable(NovelAddToBookShelfActionBarView$1 listener, boolean alreadyAdded) {
        this.listener = listener;
        this.alreadyAdded = alreadyAdded;
    }

    @Override
    public void run() {
        if (!alreadyAdded) {
            NovelAddToBookShelfActionBarView actionBarView = listener.this$0;
            actionBarView.setBook(NovelAddToBookShelfActionBarView.getBook(actionBarView));
            BookShelfDialogHelper.showAddToShelfAlert(true, "novel", null, null, null, null);
        }
    }
}
