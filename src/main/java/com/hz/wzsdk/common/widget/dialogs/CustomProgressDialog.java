/*
 * Shows one full-screen loading dialog at a time, held in the static sDialog, with an optional
 * message over a 0.75 dim. The show overloads close any visible dialog, build a new one for an
 * Activity context and stamp mTmpTime when it appears. disMissDialog uses that stamp to keep the
 * dialog up for at least one second, while disMissYetDialog closes it at once. The same stamp
 * makes onKey swallow the back key for the first 20 seconds.
 */
package com.hz.wzsdk.common.widget.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.task.Task;
import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.R;

import java.lang.ref.WeakReference;

/**
 * container dialog for loading
 *
 */

public class CustomProgressDialog extends Dialog implements DialogInterface.OnCancelListener, DialogInterface.OnKeyListener {

    /**
     * Holds the dialog created by the latest show call. Both dismiss methods reset it to null, but
     * a cancel through the back key leaves it pointing at the closed dialog until the next dismiss
     * or show.
     */
    private static volatile CustomProgressDialog sDialog;

    private CustomProgressDialog(Context context, CharSequence message) {
        super(context, R.style.custon_loading_style);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_loading, null);
        TextView tvLoading = view.findViewById(R.id.tv_loading);
        // With an empty or null message the text view is left as inflated.
        if (!TextUtils.isEmpty(message)) {
            tvLoading.setVisibility(View.VISIBLE);
            tvLoading.setText(message);
        }
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setCanceledOnTouchOutside(false);
        setOnCancelListener(this);
        setOnKeyListener(this);
        Window window = getWindow();
        window.setDimAmount(0.75F);
    }

    /**
     * Time the current dialog was last shown; it is read by both the minimum-display check and the
     * back-key window.
     */
    private static long mTmpTime;

    public static void disMissDialog() {
        if (sDialog != null && sDialog.isShowing()) {
            // Remaining display time. A dialog shown 300 ms ago gives 1000 - 300 = 700, so the
            // dismissal is retried 700 ms later; at 1000 ms or more it is dismissed now.
            long i = 1000 - Math.abs(System.currentTimeMillis() - mTmpTime);
            if (i > 0) {
                final CustomProgressDialog dialog = sDialog;
                // keep the dialog visible for at least one second (then dismissed on the main thread)
                TaskCenter.getInstance().postDelayed(new Task() {
                    @Override
                    public void work(Object... vs) {
                        // Only acts if this dialog is still the current one when the delay ends.
                        if (sDialog != dialog) return;
                        Activity owner = dialog.getOwnerActivity();
                        if (owner != null && owner.isFinishing()) {
                            sDialog = null;
                            return;
                        }
                        // Re-enters the check, which by now normally finds the second has passed
                        // and dismisses.
                        disMissDialog();
                    }
                }, i);
                return;
            }
            sDialog.dismiss();
        }
        sDialog = null;
    }

    /**
     * Closes the dialog immediately, ignoring the one-second minimum.
     */
    public static void disMissYetDialog() {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        sDialog = null;
    }

    public static void show(Context context) {
        show(context, ResUtils.getString(R.string.hzwz_tip_data_loading));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        long currLong = System.currentTimeMillis();
        // Within 20 s of showing, a first back press (repeat count 0) is consumed so the dialog is
        // not cancelled. Later, or for other keys, the event goes on to the dialog's default
        // handling.
        if (Math.abs(currLong - mTmpTime) <= 20000) {
            return (keyCode == KeyEvent.KEYCODE_BACK) && keyEvent.getRepeatCount() == 0;
        }
        return false;
    }

    public static void show(Context context, CharSequence message) {
        show(context, message, true);
    }

    public static void show(Context context, CharSequence message, boolean cancelable) {
        // A visible dialog is replaced, not stacked.
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
            sDialog = null;
        }
        // A non-Activity context shows nothing and leaves sDialog as the step above left it.
        if (!(context instanceof Activity)) return;
        WeakReference<Activity> wr = new WeakReference<>((Activity) context);
        sDialog = new CustomProgressDialog(wr.get(), message);
        sDialog.setOwnerActivity(wr.get());
        sDialog.setCancelable(cancelable);//default is true
        // The dialog is shown and timed only if its activity is not finishing; otherwise sDialog
        // keeps an unshown dialog.
        if (sDialog != null && !sDialog.isShowing() && !wr.get().isFinishing()) {
            mTmpTime = System.currentTimeMillis();
            sDialog.show();
        }
    }
}
