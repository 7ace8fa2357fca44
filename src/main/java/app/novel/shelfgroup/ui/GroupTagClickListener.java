/*
 * Binds one group to a tag view, so a click calls the flow layout's static onGroupClick with the
 * layout, the clicked view and that group.
 */
package app.novel.shelfgroup.ui;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelGroupFlowLayout;

public class GroupTagClickListener implements View.OnClickListener {
    public final ShelfGroupParcel group;
    public final NovelGroupFlowLayout layout;

    public GroupTagClickListener(NovelGroupFlowLayout layout, ShelfGroupParcel group) {
        this.layout = layout;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        NovelGroupFlowLayout.onGroupClick(this.layout, v, this.group);
    }
}
