package app.reader.menu;

import android.content.DialogInterface;

/** Closes the dialog its button belongs to. */
public class DialogCloseListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
