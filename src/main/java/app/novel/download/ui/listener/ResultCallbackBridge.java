/*
 * Bridges a purchase-info request back to the download list. Success posts a DeliverResultRunnable
 * carrying the DownloadBuyInfo, which reloads the list, and failure posts a NetworkErrorToastTask,
 * both through CursorCloser.post.
 */
package app.novel.download.ui.listener;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.core.novel.feature.task.base.Callback2;
import ad.response.DownloadBuyInfo;
import app.ad.inner.widget.novel.reader.CursorCloser;

public class ResultCallbackBridge implements Callback2 {
    public final NovelDownloadListActivity activity;

    public ResultCallbackBridge(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast runs on the delivering thread before posting, so a payload of the wrong type
        // throws here and nothing is posted.
        DownloadBuyInfo info = (DownloadBuyInfo) result;
        CursorCloser.post(new DeliverResultRunnable(this, info));
    }

    @Override
    public void onFailure() {
        CursorCloser.post(new NetworkErrorToastTask(this));
    }
}
