/*
 * Handles the done button of the group edit screen. When at least one book is selected, it sets
 * result code 102 with the group id and the selected count, and it finishes the screen in every
 * case.
 */
package app.novel.shelfgroup.ui;

import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity;

/**
 * 完成按钮点击事件
 */
public class GroupEditDoneClickListener implements View.OnClickListener {
    public final NovelShelfGroupEditActivity activity;

    public GroupEditDoneClickListener(NovelShelfGroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NovelShelfGroupEditActivity.getSelectedBooks(activity) != null &&
                NovelShelfGroupEditActivity.getSelectedBooks(activity).size() > 0) {
            //return group id and selected count
            Intent data = new Intent();
            data.putExtra("group_id", NovelShelfGroupEditActivity.getGroupId(activity));
            data.putExtra("group_selected_count", NovelShelfGroupEditActivity.getSelectedBooks(activity).size());
            // Three selected books give group_selected_count 3. With none selected, no result is
            // set here before finish.
            activity.setResult(102, data);
        }
        activity.finish();
    }
}
