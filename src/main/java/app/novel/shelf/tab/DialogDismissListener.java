/*
 * On dismissal, calls dismiss on that same dialog; the constructor's activity argument is not
 * kept.
 */
package app.novel.shelf.tab;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public DialogDismissListener(NovelShelfEditActivity editActivity) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
    }
}
