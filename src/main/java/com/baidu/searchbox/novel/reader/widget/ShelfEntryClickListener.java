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
public class ShelfEntryClickListener implements View.OnClickListener {
    public final NovelAddToBookShelfView shelfView;

    public ShelfEntryClickListener(NovelAddToBookShelfView view) {
        this.shelfView = view;
    }

    @Override
    public void onClick(View v) {
        NovelAddToBookShelfActionBarView.ShelfActionHost controller = NovelAddToBookShelfView.getController(shelfView);
        if (controller != null) {
            BookInfo book = NovelAddToBookShelfView.getBook(shelfView);
            boolean isOnShelf = NovelAddToBookShelfView.isBookOnShelf(shelfView, book);
            controller.onShelfAction(isOnShelf, book);
            new Handler().postDelayed(new AddToBookShelfRunnable(this, isOnShelf), book != null && book.status == 4 ? 1000 : 0);
        }
    }
}
