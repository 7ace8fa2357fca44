package app.ad.inner.widget.reader.ui;

import app.ad.inner.AdStatsEvents.AdStatsModule.AdEventHub.AdResultCallback;
import app.download.task.DownloadListenerImpl;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;

public class AddToBookShelfViewCallback implements AdResultCallback {
    public final NovelAddToBookShelfActionBarView shelfView;

    public AddToBookShelfViewCallback(NovelAddToBookShelfActionBarView shelfView) {
        this.shelfView = shelfView;
    }

    @Override
    public void onEvent(Object mListener) {
        DownloadListenerImpl listener = (DownloadListenerImpl) mListener;
        shelfView.setBook(NovelAddToBookShelfActionBarView.getBook(shelfView));
    }
}
