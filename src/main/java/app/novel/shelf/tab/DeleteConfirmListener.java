/*
 * Dialog button handler that runs the edit activity's delete confirmation for the activity it was
 * built with.
 */
package app.novel.shelf.tab;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final NovelShelfEditActivity activity;

    public DeleteConfirmListener(NovelShelfEditActivity editActivity) {
        activity = editActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any button given this listener triggers the delete.
        NovelShelfEditActivity.confirmDelete(this.activity);
    }
}
