package com.baidu.searchbox.novel.reader.widget;

import android.os.Handler;
import android.view.View;

import app.ad.inner.widget.reader.ui.AddToBookShelfRunnable;
import app.reader.BookInfo;

/**
 * The main menu entry's click: the host adds the book or goes to the shelf, then the entry's
 * follow-up (AddToBookShelfRunnable) runs with the shelf state from before the click, a second
 * later for a book of status 4.
 */
public class NovelAddToBookShelfView$1 implements View.OnClickListener {
    public final NovelAddToBookShelfView this$0;

    public NovelAddToBookShelfView$1(NovelAddToBookShelfView view) {
        this.this$0 = view;
    }

    @Override
    public void onClick(View v) {
        NovelAddToBookShelfActionBarView.ShelfActionHost controller = NovelAddToBookShelfView.getController(this$0);
        if (controller != null) {
            BookInfo book = NovelAddToBookShelfView.getBook(this$0);
            boolean isOnShelf = NovelAddToBookShelfView.isBookOnShelf(this$0, book);
            controller.onShelfAction(isOnShelf, book);
            new Handler().postDelayed(new AddToBookShelfRunnable(this, isOnShelf), book != null && book.status == 4 ? 1000 : 0);
        }
    }
}
