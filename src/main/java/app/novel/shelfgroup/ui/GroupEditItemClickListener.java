/*
 * Forwards each click on an edit-list item to the edit activity's static onEditItemClick, together
 * with the clicked view.
 */
package app.novel.shelfgroup.ui;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity;

public class GroupEditItemClickListener implements View.OnClickListener {
    public final NovelShelfGroupEditActivity activity;

    public GroupEditItemClickListener(NovelShelfGroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NovelShelfGroupEditActivity.onEditItemClick(activity, v);
    }
}
