/*
 * On click, opens the group the activity currently holds by passing the activity and its
 * getGroupId value to the static openGroup.
 */
package app.novel.shelfgroup.ui;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;

public class GroupOpenClickListener implements View.OnClickListener{

    public final NovelShelfGroupActivity activity;

    public GroupOpenClickListener(NovelShelfGroupActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NovelShelfGroupActivity activity = this.activity;
        NovelShelfGroupActivity.openGroup(activity, NovelShelfGroupActivity.getGroupId(activity));
    }
}
