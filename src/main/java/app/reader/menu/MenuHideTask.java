package app.reader.menu;

import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.MainMenuView;

/**
 * Only clears the showing flag. It neither animates nor hides the menu's views.
 */
public class MenuHideTask implements Runnable {
    @Override
    public void run() {
        if (menuView.isMenuShowing()) {
            MainMenuView.setMenuShowing(menuView, false);
        }
    }

    public final MainMenuView menuView;

    public MenuHideTask(MainMenuView mainMenuView) {
        this.menuView = mainMenuView;
    }
}
