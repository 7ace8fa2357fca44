/*
 * Toggles the edit screen's select-all state on click by reading the select-all view's current
 * flag, flipping it, and passing the same new value to the activity.
 */
package app.novel.shelf.tab;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

public class SelectAllClickListener implements View.OnClickListener {
    public final NovelShelfEditActivity activity;

    @Override
    public void onClick(View v) {
        // The view's selected flag is the only record of the current state, and both branches set
        // the view and activity to one value so they stay in step.
        if (NovelShelfEditActivity.getSelectAllView(activity).isSelected()) {
            NovelShelfEditActivity.getSelectAllView(activity).setSelected(false);
            NovelShelfEditActivity.setAllSelected(activity, false);
        } else {
            NovelShelfEditActivity.getSelectAllView(activity).setSelected(true);
            NovelShelfEditActivity.setAllSelected(activity, true);
        }
    }

    public SelectAllClickListener(final NovelShelfEditActivity activity) {
        this.activity = activity;
    }
}
