/*
 * Dismisses the pay popup window when Back or Menu is released and consumes that key. Every other
 * key or action returns false, so it passes on.
 */
package novel.pay.preview;

import android.view.KeyEvent;
import android.view.View;

public class DismissKeyListener implements View.OnKeyListener {
    public final PayPopupWindow popupWindow;

    public DismissKeyListener(PayPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Acting only on ACTION_UP dismisses once per press rather than on both down and up.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
                this.popupWindow.dismiss();
                return true;
            }
        }
        return false;
    }
}
