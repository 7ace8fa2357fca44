/*
 * Holds a final reference to a download list activity, set once in the constructor and never
 * changed.
 */
package app.novel.download.ui.listener;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class ActivityHolder {
    public final NovelDownloadListActivity activity;
    public ActivityHolder(NovelDownloadListActivity activity) {
        this.activity = activity;
    }
}
