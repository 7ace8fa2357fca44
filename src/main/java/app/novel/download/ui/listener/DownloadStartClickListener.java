/*
 * Starts downloading the activity's current book on click, provided the activity has a download
 * manager and is not finishing.
 */
package app.novel.download.ui.listener;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class DownloadStartClickListener implements View.OnClickListener {

    public final NovelDownloadListActivity activity;

    public DownloadStartClickListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (NovelDownloadListActivity.getDownloadManager(activity) != null && !activity.isFinishing()) {
            // The popup is hidden and the paying flag set before startDownload runs. With no
            // manager or a finishing activity the click changes nothing.
            activity.setPopupShown(false);
            activity.setPaying(true);
            NovelDownloadListActivity.getDownloadManager(activity).startDownload(NovelDownloadListActivity.getActivityBookId(activity));
        }
    }
}
