package app.novel.adauth;

import android.view.View;

/**
 * 将控件的点击委托给所属对话框的监听回调
 */
public class DelegatingClickListener implements View.OnClickListener {

    public final AlertDialog2 dialog;

    public DelegatingClickListener(AlertDialog2 impl) {
        dialog = impl;
    }

    @Override
    public void onClick(View v) {
        // Passes the owning dialog and view; a button without a listener only closes the dialog.
        if (dialog.neutralListener != null) {
            dialog.neutralListener.onDialogClick(dialog, v);
        } else {
            dialog.dismiss();
        }
    }
}
