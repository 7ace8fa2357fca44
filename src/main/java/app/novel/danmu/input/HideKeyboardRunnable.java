/*
 * Hides the soft keyboard attached to the dialog's edit text, using the input method service from
 * that view's context and the view's window token.
 */
package app.novel.danmu.input;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class HideKeyboardRunnable implements Runnable {
    public final DanmuInputDialog holder;

    public HideKeyboardRunnable(DanmuInputDialog holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Does nothing while the dialog has no edit text.
        if (DanmuInputDialog.getEditText(holder) != null) {
            InputMethodManager imm = (InputMethodManager) DanmuInputDialog.getEditText(holder).getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(DanmuInputDialog.getEditText(holder).getWindowToken(), 0);
        }
    }
}
