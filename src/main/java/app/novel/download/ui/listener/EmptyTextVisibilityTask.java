/*
 * Runnable that shows the activity's banner layout when its text is non-empty and hides it
 * otherwise.
 */
package app.novel.download.ui.listener;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class EmptyTextVisibilityTask implements Runnable {

    public final NovelDownloadListActivity activity;
    public final String text;

    public EmptyTextVisibilityTask(NovelDownloadListActivity novelDownloadListActivity, String str) {
        this.activity = novelDownloadListActivity;
        this.text = str;
    }

    public void run() {
        // Null and empty strings both count as empty here, so either one sets the layout to GONE.
        NovelDownloadListActivity.getBannerLayout(this.activity).setVisibility(TextUtils.isEmpty(this.text) ? View.GONE : View.VISIBLE);
    }
}
