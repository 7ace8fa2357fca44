package com.yj.obrovia.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * Base of the task screens' tip dialogs: a title, a message and up to two buttons; the confirming button runs
 * its action after the dialog closes.
 */
public abstract class TipsDialog {
    protected final Context context;
    private Dialog dialog;

    protected TipsDialog(Context context) {
        this.context = context;
    }

    protected abstract String title();

    protected abstract String message();

    protected String confirmText() {
        return "确定";
    }

    /** The text of the second (closing) button, or null for none. */
    protected String cancelText() {
        return "取消";
    }

    protected void onConfirm(Dialog dialog) {
    }

    protected void onDismissed() {
    }

    public Dialog show() {
        AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle(title()).setMessage(message());
        b.setPositiveButton(confirmText(), (d, w) -> onConfirm(dialog));
        if (cancelText() != null) b.setNegativeButton(cancelText(), null);
        dialog = b.create();
        dialog.setOnDismissListener(d -> onDismissed());
        dialog.show();
        return dialog;
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
