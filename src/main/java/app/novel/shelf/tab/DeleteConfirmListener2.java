/*
 * Runs the shelf edit screen's post-delete steps when a dialog button is clicked.
 */
package app.novel.shelf.tab;

import android.content.DialogInterface;

import ad.hypertext.AdStateHolder;
import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

public class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
    public final NovelShelfEditActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NovelShelfEditActivity.exitEditMode(activity);
        AdStateHolder.instance.updateState();
        NovelShelfEditActivity.getAdapter(activity).refresh();
        NovelShelfEditActivity.getAdapter(activity).notifyDataSetChanged();
        NovelShelfEditActivity.updateEmptyView(activity);
    }

    public DeleteConfirmListener2(NovelShelfEditActivity activity) {
        this.activity = activity;
    }
}
