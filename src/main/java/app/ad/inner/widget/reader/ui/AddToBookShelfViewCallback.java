/*
 * Refreshes an add-to-shelf view when an ad result event arrives, by passing the book reported by
 * the view's static getBook into its setBook.
 */
package app.ad.inner.widget.reader.ui;

import app.ad.inner.AdStatsEvents.AdStatsModule.AdEventHub.AdResultCallback;
import app.download.task.DownloadListenerImpl;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;

public class AddToBookShelfViewCallback implements AdResultCallback {
    public final NovelAddToBookShelfView shelfView;

    public AddToBookShelfViewCallback(NovelAddToBookShelfView shelfView) {
        this.shelfView = shelfView;
    }

    @Override
    public void onEvent(Object mListener) {
        // The event must be a DownloadListenerImpl, or the cast throws ClassCastException before
        // the refresh runs.
        DownloadListenerImpl listener = (DownloadListenerImpl) mListener;
        shelfView.setBook(NovelAddToBookShelfView.getBook(shelfView));
    }
}
