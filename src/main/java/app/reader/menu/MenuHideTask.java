/*
 * Runnable that, if the main menu view is showing when run, sets its menu state to Hide; a menu
 * that is not showing is left untouched.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.MainMenuView;

public class MenuHideTask implements Runnable {
    @Override
    public void run() {
        if (menuView.isShowing()) {
            BMenuView.setMenuState(menuView, BMenuView.MenuState.Hide);
        }
    }

    public final MainMenuView menuView;

    public MenuHideTask(MainMenuView mainMenuView) {
        this.menuView = mainMenuView;
    }
}
