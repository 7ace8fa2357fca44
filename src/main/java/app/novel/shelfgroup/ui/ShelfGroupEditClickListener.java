/*
 * View click listener for the group edit screen: it may clear the shelf's selected books, then
 * always asks the activity to refresh its groups.
 */
package app.novel.shelfgroup.ui;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity;

import app.novel.shelf.tab.BookShelfManager;

public class ShelfGroupEditClickListener implements View.OnClickListener {

    public final NovelShelfGroupEditActivity activity;

    public ShelfGroupEditClickListener(NovelShelfGroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only a selected count of exactly one or two clears the selection; any other count, zero
        // included, keeps it.
        if (NovelShelfGroupEditActivity.getSelectedCount(activity) == 1
         || NovelShelfGroupEditActivity.getSelectedCount(activity) == 2) {
            BookShelfManager.clearSelectedBooks();
        }
        NovelShelfGroupEditActivity.refreshGroups(activity);
    }

}
