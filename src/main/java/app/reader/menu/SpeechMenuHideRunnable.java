/*
 * When run, sets the given speech control menu's state to Hide.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.SpeechControlMenuView;

public class SpeechMenuHideRunnable implements Runnable {
    public final SpeechControlMenuView menuView;

    public SpeechMenuHideRunnable(SpeechControlMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void run() {
        // Only the menu state changes here. Nothing else on the view is touched.
        BMenuView.setMenuState(this.menuView, BMenuView.MenuState.Hide);
    }
}
