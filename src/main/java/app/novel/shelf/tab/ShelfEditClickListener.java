/*
 * Dialog button handler for the shelf edit screen that clears the current selection and the shared
 * item stack, then refreshes the list and the edit buttons.
 */
package app.novel.shelf.tab;

import android.content.DialogInterface;

import ad.hypertext.AdStateHolder;
import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

public class ShelfEditClickListener implements DialogInterface.OnClickListener {
    public final NovelShelfEditActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NovelShelfEditActivity.resetSelection(this.activity);
        AdStateHolder.instance.itemStack.clear();
        // The adapter is notified only after both clears, so the redrawn rows show the cleared
        // state.
        NovelShelfEditActivity.getListAdapter(this.activity).notifyDataSetChanged();
        NovelShelfEditActivity.refreshEditButtons(this.activity);
    }

    public ShelfEditClickListener(NovelShelfEditActivity activity) {
        this.activity = activity;
    }
}
