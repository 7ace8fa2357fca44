/*
 * Handles the outcome of a download purchase-info request for the download list. Success posts a
 * DownloadInfoUpdateTask carrying the DownloadBuyInfo, and failure posts a ShowErrorToastRunnable,
 * both through CursorCloser.post. That toast runnable reads the activity back from this callback.
 */
package app.novel.download.ui.listener;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import java.util.ArrayList;

import app.core.novel.feature.task.base.Callback2;
import ad.response.DownloadBuyInfo;
import app.ad.inner.widget.novel.reader.CursorCloser;

public class DownloadResultCallback implements Callback2 {
    public final NovelDownloadListActivity activity;
    /**
     * Raw ArrayList, so no element type is enforced for whoever reads it.
     */
    public final ArrayList items;

    public DownloadResultCallback(NovelDownloadListActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onSuccess(Object result) {
        DownloadBuyInfo info = (DownloadBuyInfo) result;
        CursorCloser.post(new DownloadInfoUpdateTask(this, info));
    }

    @Override
    public void onFailure() {
        CursorCloser.post(new ShowErrorToastRunnable(this));
    }
}
