/*
 * Closes the input dialog when the back key is pressed, and consumes that key event.
 */
package app.novel.danmu.input;

import android.view.KeyEvent;
import android.view.View;

public class DanmuBackKeyListener implements View.OnKeyListener {
    public final DanmuInputDialog dialog;

    public DanmuBackKeyListener(DanmuInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down is acted on. The matching key-up and all other keys return false and
        // pass on.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismissDialog();
            return true;
        }
        return false;
    }
}
