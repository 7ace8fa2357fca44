/*
 * Click listener that dismisses the owner held by the given menu popup window, whatever view was
 * clicked.
 */
package app.novel.pay.actions;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final PayMenuPopupWindow popup;

    public DismissClickListener(PayMenuPopupWindow popup, PayPopup payPopup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        this.popup.owner.dismiss();
    }
}
