/*
 * Dismisses the edit menu's popup and consumes the key when back or menu is released.
 */
package app.novel.shelf.tab;

import android.view.KeyEvent;
import android.view.View;

public class BackKeyListener implements View.OnKeyListener {
    public final ShelfEditMenu menu;

    public BackKeyListener(ShelfEditMenu editMenu) {
        menu = editMenu;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back or menu key released
        if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)) {
            this.menu.popupWindow.dismiss();

            return true;
        } else {
            // Down events and other keys return false, so the view's normal key handling still
            // runs.
            return false;
        }
    }
}
