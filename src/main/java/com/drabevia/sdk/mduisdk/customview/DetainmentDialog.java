/*
 * Wraps a dialog that offers an exit and a continue action, and reports the user's choice to a
 * listener. The dialog is built in the constructor when the activity is still alive. If it was
 * skipped then, show retries the build. Exit dismisses first and then calls onCancel, while
 * continue calls onContinue before dismissing.
 */
package com.drabevia.sdk.mduisdk.customview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.Logger2;
import com.drabevia.sdk.mduisdk.util.AppUtils2;

public class DetainmentDialog {
    private Activity activity;
    private Dialog dialog;
    private View dialogView;
    private Logger2.DetainListener listener;

    public DetainmentDialog(Activity activity, Logger2.DetainListener listener){
        this.activity = activity;
        this.listener = listener;
        createDialog();
    }

    private void createDialog() {
        // A missing or finishing activity yields no dialog, so every later call has to tolerate
        // dialog being null.
        if (activity == null || activity.isFinishing()) return;

        if (dialog == null) {
            dialog = new Dialog(activity, R.style.mdTaskDialog);//只有实现了style.xml中自定义的逻辑，不然会使用activity的Theme
            dialogView = activity.getLayoutInflater().inflate(R.layout.mdtec_ui_detainment_dialog, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉对话框的标题，当位于 dialog.setContentView(dialogView)之前时候有效
            dialog.setContentView(dialogView);
            dialogView.findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    if (null != listener)
                        listener.onCancel();
                }
            });
            dialogView.findViewById(R.id.tv_goon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != listener)
                        listener.onContinue();
                    dismiss();
                }
            });
        }
    }

    public void dismiss() {
        // cancel is used rather than dismiss, so any cancel listener on the Dialog also fires.
        if (null != dialog)
            dialog.cancel();
    }

    public void show() {
        // Returns without showing whenever AppUtils2.isRepeatedClick reports a repeated click. The
        // isShowing check below also stops a second show while the dialog is open.
        if (AppUtils2.isRepeatedClick()) {
            return;
        }
        if (dialog == null) {
            createDialog();
        }
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
