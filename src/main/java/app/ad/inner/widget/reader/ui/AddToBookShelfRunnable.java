package app.ad.inner.widget.reader.ui;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView$1;

import app.ad.inner.widget.novel.reader.BookShelfDialogHelper;

public class AddToBookShelfRunnable implements Runnable {
    public final NovelAddToBookShelfView$1 owner;
    public final boolean added;

    public AddToBookShelfRunnable(NovelAddToBookShelfView$1 owner, boolean added) {
        this.owner = owner;
        this.added = added;
    }

    @Override
    public void run() {
        if (!added) {
            NovelAddToBookShelfView shelfView = owner.this$0;
            shelfView.setBook(NovelAddToBookShelfView.getBook(shelfView));
            BookShelfDialogHelper.showAddToShelfAlert(true,
                    "novel", null, null, null, null);
        }
    }
}
