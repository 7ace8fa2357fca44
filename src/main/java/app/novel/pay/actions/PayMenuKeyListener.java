/*
 * Closes the pay popup when Back or Menu is released, by calling dismiss on the popup that owns
 * the menu.
 */
package app.novel.pay.actions;

import android.view.KeyEvent;
import android.view.View;

/**
 * 返回键与菜单键处理
 */
public class PayMenuKeyListener implements View.OnKeyListener {
    public final PayMenuPopupWindow menu;

    /**
     * The pay popup argument is not stored; dismissal reaches it through the menu's owner field
     * instead.
     */
    public PayMenuKeyListener(PayMenuPopupWindow popupWindow, PayPopup payPopup) {
        menu = popupWindow;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // 捕获返回键和菜单键
        if (keyEvent.getAction() == KeyEvent.ACTION_UP
                && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU)) {
            // 关闭支付面板
            menu.owner.dismiss();
            // Only the key-up is consumed, so the matching key-down returns false and still
            // propagates.
            return true;
        }
        return false;
    }
}
