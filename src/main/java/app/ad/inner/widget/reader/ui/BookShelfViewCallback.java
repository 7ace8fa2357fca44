/*
 * On each AdEventHub result, whatever the parameter, the shelf view's book is read through its
 * static getBook accessor and handed back to setBook on the same view.
 */
package app.ad.inner.widget.reader.ui;

import app.ad.inner.AdStatsEvents.AdStatsModule.AdEventHub;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;

public class BookShelfViewCallback implements AdEventHub.AdResultCallback {

    public final NovelAddToBookShelfView view;

    public BookShelfViewCallback(NovelAddToBookShelfView view) {
        this.view = view;
    }

    @Override
    public void onEvent(Object param) {
        view.setBook(NovelAddToBookShelfView.getBook(view));
    }
}
