package com.yj.obrovia.core.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/** A waiting indicator with a message. */
public class WaitingDialog {
    private final ProgressDialog dialog;

    public WaitingDialog(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
    }

    public WaitingDialog setMessage(String message) {
        dialog.setMessage(message);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public WaitingDialog showDialog() {
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }
}
