package app.novel.adauth;

import android.view.View;

public class BonusDialogClickListener implements View.OnClickListener {

    public final AlertDialog2 holder;

    public BonusDialogClickListener(AlertDialog2 holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Gives the dialog's positive handler both the dialog and the clicked view; a button
        // without a listener only closes the dialog.
        if (holder.positiveListener != null) {
            holder.positiveListener.onDialogClick(holder, v);
        } else {
            holder.dismiss();
        }
    }
}
