/*
 * Reloads the download list of the ResultCallbackBridge's activity when run, after that bridge
 * posts it with a purchase-info result.
 */
package app.novel.download.ui.listener;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import ad.response.DownloadBuyInfo;

public class DeliverResultRunnable implements Runnable {
    public final DownloadBuyInfo info;
    public final ResultCallbackBridge callback;

    public DeliverResultRunnable(ResultCallbackBridge callback, DownloadBuyInfo info) {
        this.callback = callback;
        this.info = info;
    }
    @Override
    public void run() {
        // Only the presence of the info matters: its fields are never read, and a null result
        // leaves the list unchanged.
        if (info != null) {
            NovelDownloadListActivity.refreshDownloadList(callback.activity);
        }
    }
}
