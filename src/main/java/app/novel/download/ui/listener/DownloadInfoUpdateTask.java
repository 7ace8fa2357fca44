/*
 * Runnable that applies fetched purchase info to the download list activity. It stores the info,
 * refreshes the submit button for the callback's items, and copies the chapter detail's present
 * flag into the pay request.
 */
package app.novel.download.ui.listener;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import ad.response.DownloadBuyInfo;

public class DownloadInfoUpdateTask implements Runnable {

    public final DownloadResultCallback callback;
    public final DownloadBuyInfo info;

    public DownloadInfoUpdateTask(DownloadResultCallback downloadResultCallback, DownloadBuyInfo downloadBuyInfo) {
        this.callback = downloadResultCallback;
        this.info = downloadBuyInfo;
    }

    public void run() {
        DownloadBuyInfo downloadBuyInfo = this.info;
        // Null info leaves the activity untouched, and the present flag is copied only when
        // chapter detail exists.
        if (downloadBuyInfo != null) {
            NovelDownloadListActivity.setBuyInfo(this.callback.activity, downloadBuyInfo);
            this.callback.activity.updateSubmitButton(this.callback.items, this.info);
            if (this.info.chapterDetail != null) {
                NovelDownloadListActivity.getPayRequest(this.callback.activity).present = this.info.chapterDetail.present;
            }
        }
    }
}
