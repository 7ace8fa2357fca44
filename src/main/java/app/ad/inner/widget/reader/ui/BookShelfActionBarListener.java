/*
 * An AdEventHub result callback that ignores its parameter and, on each event, passes the book
 * read through the action bar view's static getBook accessor back into that same view's setBook.
 */
package app.ad.inner.widget.reader.ui;

import app.ad.inner.AdStatsEvents.AdStatsModule.AdEventHub;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;

public class BookShelfActionBarListener implements AdEventHub.AdResultCallback {

    public final NovelAddToBookShelfActionBarView view;

    public BookShelfActionBarListener(NovelAddToBookShelfActionBarView view) {
        this.view = view;
    }

    @Override
    public void onEvent(Object param) {
        view.setBook(NovelAddToBookShelfActionBarView.getBook(view));
    }
}
