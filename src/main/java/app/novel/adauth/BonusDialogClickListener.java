package app.novel.adauth;

import android.view.View;

public class BonusDialogClickListener implements View.OnClickListener {

    public final DownloadButtonHolder holder;

    public BonusDialogClickListener(DownloadButtonHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Gives the holder's handler both the holder and the clicked view.
        holder.clickHandler.handleClick(holder, v);
    }
}
