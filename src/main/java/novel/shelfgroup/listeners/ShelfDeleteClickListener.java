/*
 * Sends a click to the edit activity's deleteSelected, using the activity it was built with.
 */
package novel.shelfgroup.listeners;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity;

public class ShelfDeleteClickListener implements View.OnClickListener {
    public final NovelShelfGroupEditActivity activity;

    public ShelfDeleteClickListener(NovelShelfGroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is not used.
        NovelShelfGroupEditActivity.deleteSelected(this.activity);
    }
}
