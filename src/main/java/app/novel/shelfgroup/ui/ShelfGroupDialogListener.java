/*
 * Dialog button listener that runs the edit activity's static performDelete on the activity it was
 * built with, for whichever button was clicked.
 */
package app.novel.shelfgroup.ui;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity;

public class ShelfGroupDialogListener implements DialogInterface.OnClickListener {

    public final NovelShelfGroupEditActivity activity;

    public ShelfGroupDialogListener(NovelShelfGroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        NovelShelfGroupEditActivity.performDelete(activity);
    }
}
