/*
 * Handles a click in the shelf group edit screen by showing the edit menu in edit modes 1 and 2,
 * then asking the activity to confirm deletion.
 */
package novel.shelfgroup.listeners;

import android.view.View;

import app.core.feature.discovery.novel.util.NovelShelfHelper;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity;

public class ShelfEditModeClickListener implements View.OnClickListener {
    public final NovelShelfGroupEditActivity activity;

    public ShelfEditModeClickListener(NovelShelfGroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NovelShelfGroupEditActivity.getEditMode(this.activity) == 1 || NovelShelfGroupEditActivity.getEditMode(this.activity) == 2) {
            NovelShelfHelper.showEditMenu();
        }
        // Confirmation runs in every mode, including the modes that show no menu.
        NovelShelfGroupEditActivity.confirmDelete(this.activity);
    }
}
