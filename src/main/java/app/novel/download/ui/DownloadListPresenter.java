package app.novel.download.ui;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.ad.inner.widget.novel.reader.CursorCloser;
import app.novel.download.ui.listener.VisibilityRunnable;

/**
 * The download list's bottom VIP bar's presenter: the offer checked or not, and the list once the
 * user opened VIP (the chapters are asked for again and the bar goes).
 */
public class DownloadListPresenter {
    public final NovelDownloadListActivity activity;

    public DownloadListPresenter(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    public void select(String rechargeBeans, DownloadVipData data) {
        data.rechargeBeans = rechargeBeans;
        activity.bottomBar.setChecked(true);
    }

    public void deselect(String rechargeBeans, DownloadVipData data) {
        activity.bottomBar.setChecked(false);
    }

    public void openVip(String bookId) {
        NovelDownloadListActivity.refreshDownloadList(activity);
        CursorCloser.post(new VisibilityRunnable(activity, false));
    }
}
