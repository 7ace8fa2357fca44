package app.ad.inner.widget.reader.ui;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;

import app.ad.inner.widget.novel.reader.BookShelfDialogHelper;

public class AddToBookShelfRunnable implements Runnable {
    public final NovelAddToBookShelfActionBarView owner;
    public final boolean added;

    public AddToBookShelfRunnable(NovelAddToBookShelfActionBarView owner, boolean added) {
        this.owner = owner;
        this.added = added;
    }

    @Override
    public void run() {
        if (!added) {
            NovelAddToBookShelfActionBarView shelfView = owner;
            shelfView.setBook(NovelAddToBookShelfActionBarView.getBook(shelfView));
            BookShelfDialogHelper.showAddToShelfAlert(true,
                    "novel", null, null, null, null);
        }
    }
}
