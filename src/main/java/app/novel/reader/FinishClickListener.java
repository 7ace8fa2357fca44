/*
 * Click listener that closes the activity it was given whenever its view is clicked.
 */
package app.novel.reader;

import android.view.View;

import com.baidu.searchbox.story.PayDownloadCoreStoryActivity;

public class FinishClickListener implements View.OnClickListener {

    public final PayDownloadCoreStoryActivity activity;

    public FinishClickListener(PayDownloadCoreStoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
