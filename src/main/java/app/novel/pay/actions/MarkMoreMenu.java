/*
 * Holds one popup, set at construction, and dismisses it on every click, whichever view fired the
 * click.
 */
package app.novel.pay.actions;

import android.view.View;

/**
 * Dismisses the pay popup when clicked.
 */
public class MarkMoreMenu implements View.OnClickListener {

    public final PayPopup popup;


    public MarkMoreMenu(PayPopup PayPopup) {
        this.popup = PayPopup;

    }

    @Override
    public void onClick(View v) {
        this.popup.dismiss();
    }

}
