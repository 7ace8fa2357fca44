package app.novel.detail.js;

import android.content.DialogInterface;

/** The no of the add-to-shelf question: the dialog closes and the shelf stays as it is. */
public class AddShelfCancelListener implements DialogInterface.OnClickListener {
    public final NovelJsInterface jsInterface;

    public AddShelfCancelListener(NovelJsInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
