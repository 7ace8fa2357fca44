/*
 * Sends a click to the dialog's negative listener with the dialog and clicked view, or just
 * dismisses the dialog.
 */
package app.novel.adauth;

import android.view.View;

public class DialogClickForwarder implements View.OnClickListener{
    public final AlertDialog2 dialog;
    public DialogClickForwarder(AlertDialog2 dialog){
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {
        // A button without a listener only closes the dialog.
        if (dialog.negativeListener != null) {
            dialog.negativeListener.onDialogClick(dialog, v);
        } else {
            dialog.dismiss();
        }
    }
}
