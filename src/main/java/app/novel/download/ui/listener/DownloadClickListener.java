/*
 * Click handler for the download list that reports the activity's download data through
 * DownloadFailedCallback, passing the presenter and a true flag.
 */
package app.novel.download.ui.listener;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.anim.layer.AdViewFactory;
import lib.base.common.download.ui.list.item.DownloadFailedCallback;

public class DownloadClickListener implements View.OnClickListener {

    public final NovelDownloadListActivity activity;

    public DownloadClickListener(NovelDownloadListActivity novelDownloadListActivity) {
        this.activity = novelDownloadListActivity;
    }

    public void onClick(View view) {
        // A click that falls within the 500 ms debounce window is ignored, and so is any click
        // while the download data is null.
        if (!AdViewFactory.isDebounced(500L) && NovelDownloadListActivity.getDownloadData(this.activity) != null) {
            DownloadFailedCallback.reportFailure(NovelDownloadListActivity.getDownloadData(this.activity), NovelDownloadListActivity.getPresenter(this.activity), true);
        }
    }
}
