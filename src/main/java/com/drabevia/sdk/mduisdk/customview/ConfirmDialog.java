package com.drabevia.sdk.mduisdk.customview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.drabevia.sdk.mduisdk.Logger2;

/**
 * Asks a user leaving an outside task to stay: how many pages are left for what reward; leave
 * (onCancel) or go on reading (onContinue).
 */
public class ConfirmDialog {

    private final Activity activity;
    private final String pageNum;
    private final String price;
    private final String message;
    private final Logger2.DetainListener listener;

    public ConfirmDialog(Activity activity, String pageNum, String price, String message, Logger2.DetainListener listener) {
        this.activity = activity;
        this.pageNum = pageNum;
        this.price = price;
        this.message = message;
        this.listener = listener;
    }

    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("再读" + pageNum + "篇可得" + price)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton("残忍离开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .setPositiveButton("继续阅读", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onContinue();
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
