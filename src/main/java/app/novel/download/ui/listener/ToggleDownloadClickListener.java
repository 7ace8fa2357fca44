/*
 * Click handler that flips the present flag on the activity's download data. It then tells the
 * presenter to select or deselect that data's recharge beans to match.
 */
package app.novel.download.ui.listener;

import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.anim.layer.AdViewFactory;

public class ToggleDownloadClickListener implements View.OnClickListener {

    public final NovelDownloadListActivity activity;

    public ToggleDownloadClickListener(NovelDownloadListActivity novelDownloadListActivity) {
        this.activity = novelDownloadListActivity;
    }

    public void onClick(View view) {
        // A click within 500 ms of the last one does nothing, and so does a click while there is
        // no download data.
        if (!AdViewFactory.isDebounced(500L) && NovelDownloadListActivity.getDownloadData(this.activity) != null) {
            if (NovelDownloadListActivity.getDownloadData(this.activity).present) {
                // Without a presenter the flag is left unchanged, which keeps it in step with what
                // the presenter was last told.
                if (NovelDownloadListActivity.getPresenter(this.activity) != null) {
                    // The flag is cleared before deselect is called, so the presenter receives
                    // data already marked as not present.
                    NovelDownloadListActivity.getDownloadData(this.activity).present = false;
                    NovelDownloadListActivity.getPresenter(this.activity).deselect(NovelDownloadListActivity.getDownloadData(this.activity).rechargeBeans, NovelDownloadListActivity.getDownloadData(this.activity));
                }
            } else if (NovelDownloadListActivity.getPresenter(this.activity) != null) {
                NovelDownloadListActivity.getDownloadData(this.activity).present = true;
                NovelDownloadListActivity.getPresenter(this.activity).select(NovelDownloadListActivity.getDownloadData(this.activity).rechargeBeans, NovelDownloadListActivity.getDownloadData(this.activity));
            }
        }
    }
}
