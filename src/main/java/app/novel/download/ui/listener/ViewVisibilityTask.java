/*
 * Runnable that shows the activity's network error view when its flag is true and hides it with
 * GONE when the flag is false.
 */
package app.novel.download.ui.listener;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class ViewVisibilityTask implements Runnable {

    public final NovelDownloadListActivity activity;
    public final boolean visible;

    public ViewVisibilityTask(NovelDownloadListActivity novelDownloadListActivity, boolean z) {
        this.activity = novelDownloadListActivity;
        this.visible = z;
    }

    public void run() {
        // Nothing happens if the activity has no network error view.
        if (NovelDownloadListActivity.getNetworkErrorView(this.activity) != null) {
            NovelDownloadListActivity.getNetworkErrorView(this.activity).setVisibility(this.visible ? View.VISIBLE : View.GONE);
        }
    }
}
