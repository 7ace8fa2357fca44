/*
 * Runnable that sets the banner button's visibility from its flag with the mapping inverted: true
 * hides the button with GONE, and false shows it.
 */
package app.novel.download.ui.listener;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class ToggleVisibilityTask implements Runnable {

    public final NovelDownloadListActivity activity;
    public final boolean visible;

    public ToggleVisibilityTask(NovelDownloadListActivity activity2, boolean z) {
        this.activity = activity2;
        this.visible = z;
    }

    public void run() {
        NovelDownloadListActivity.getBannerButton(this.activity).setVisibility(this.visible ? View.GONE : View.VISIBLE);
    }
}
