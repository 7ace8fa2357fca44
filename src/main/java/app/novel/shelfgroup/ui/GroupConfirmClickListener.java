/*
 * On click, starts the shelf group edit screen with the activity's launch context, both flags
 * false, and the current group id and name, and then tells the activity the edit screen was
 * launched.
 */
package app.novel.shelfgroup.ui;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;

import app.anim.layer.AdViewFactory;

public class GroupConfirmClickListener implements View.OnClickListener {

    public final NovelShelfGroupActivity activity;

    public GroupConfirmClickListener(NovelShelfGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdViewFactory.startShelfGroupEditActivity(
                NovelShelfGroupActivity.getLaunchContext(activity),
                false, false,
                NovelShelfGroupActivity.getGroupId(activity),
                NovelShelfGroupActivity.getGroupName(activity));
        // Runs only after the start request has been made.
        NovelShelfGroupActivity.onEditLaunched(activity);
    }
}
