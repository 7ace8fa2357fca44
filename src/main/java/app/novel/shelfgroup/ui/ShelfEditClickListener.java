/*
 * Click listener that forwards every click, whatever view it came from, to the edit activity's
 * static handleEditClick with the activity it was built with.
 */
package app.novel.shelfgroup.ui;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity;

public class ShelfEditClickListener implements View.OnClickListener {
    public final NovelShelfGroupEditActivity activity;

    public ShelfEditClickListener(NovelShelfGroupEditActivity novelShelfGroupEditActivity) {
        this.activity = novelShelfGroupEditActivity;
    }

    @Override
    public void onClick(View view) {
        NovelShelfGroupEditActivity.handleEditClick(this.activity);
    }
}
