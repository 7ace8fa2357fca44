/*
 * Runnable that sets the activity's banner text view to the stored string, so the change can be
 * deferred by posting the task.
 */
package app.novel.download.ui.listener;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class SetTextTask implements Runnable {

    public final NovelDownloadListActivity activity;
    public final String text;

    public SetTextTask(NovelDownloadListActivity novelDownloadListActivity, String str) {
        this.activity = novelDownloadListActivity;
        this.text = str;
    }

    public void run() {
        NovelDownloadListActivity.getBannerText(this.activity).setText(this.text);
    }
}
