/*
 * Shows or hides the download list's bottom bar when run, and does nothing if the activity has no
 * bottom bar.
 */
package app.novel.download.ui.listener;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class VisibilityRunnable implements Runnable {
    public final NovelDownloadListActivity activity;
    public final boolean visible;

    public VisibilityRunnable(NovelDownloadListActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }
    @Override
    public void run() {
        if (NovelDownloadListActivity.getBottomBar(activity) != null) {
            if (visible) {
                NovelDownloadListActivity.getBottomBar(activity).show();
            } else {
                NovelDownloadListActivity.getBottomBar(activity).hide();
            }
            // After the bar's own show or hide, its visibility is also set directly to VISIBLE or
            // GONE, so it ends in that state whatever those calls did; GONE also frees its layout
            // space.
            NovelDownloadListActivity.getBottomBar(activity).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
