/*
 * Closes the download list activity whenever the attached view is clicked, with no check of the
 * activity's state, so repeated clicks call finish again.
 */
package app.novel.download.ui.listener;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class FinishOnClickListener implements View.OnClickListener {
    public final NovelDownloadListActivity activity;

    public FinishOnClickListener(NovelDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
