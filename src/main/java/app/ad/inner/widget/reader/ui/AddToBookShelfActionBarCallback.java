/*
 * Refreshes a novel-reader action bar when an ad result event arrives, by handing the bar's
 * current book back to it through setBook.
 */
package app.ad.inner.widget.reader.ui;

import app.ad.inner.AdStatsEvents.AdStatsModule.AdEventHub.AdResultCallback;
import app.download.task.DownloadListenerImpl;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;

public class AddToBookShelfActionBarCallback implements AdResultCallback{

    public final NovelAddToBookShelfActionBarView actionBarView;

    public AddToBookShelfActionBarCallback(NovelAddToBookShelfActionBarView actionBarView) {
        this.actionBarView = actionBarView;
    }

    @Override
    public void onEvent(Object mListener) {
        // The event argument must be a DownloadListenerImpl, or this cast throws
        // ClassCastException before the view is touched.
        DownloadListenerImpl listener = (DownloadListenerImpl) mListener;
        actionBarView.setBook(NovelAddToBookShelfActionBarView.getBook(actionBarView));
    }
}
