/*
 * Each click flips the select-all view between selected and not selected and passes the new state
 * to the activity through setAllSelected, so select-all and clear-all alternate.
 */
package app.novel.shelfgroup.ui;

import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity;

public class SelectAllToggleClickListener implements View.OnClickListener {
    public final NovelShelfGroupEditActivity activity;

    public SelectAllToggleClickListener(NovelShelfGroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        boolean isSelected = false;
        if (NovelShelfGroupEditActivity.getSelectAllView(activity).isSelected()) {
            NovelShelfGroupEditActivity.getSelectAllView(activity).setSelected(false);
            isSelected = false;
        } else {
            NovelShelfGroupEditActivity.getSelectAllView(activity).setSelected(true);
            isSelected = true;
        }
        // The activity receives the state after the flip, so a view that was selected yields
        // false.
        NovelShelfGroupEditActivity.setAllSelected(activity,isSelected);
    }
}
