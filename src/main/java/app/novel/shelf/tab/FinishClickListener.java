/*
 * Click handler that finishes the shelf edit activity; the clicked view is not used.
 */
package app.novel.shelf.tab;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

public class FinishClickListener implements View.OnClickListener {
    public final NovelShelfEditActivity activity;

    public FinishClickListener(NovelShelfEditActivity editActivity) {
        activity = editActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
