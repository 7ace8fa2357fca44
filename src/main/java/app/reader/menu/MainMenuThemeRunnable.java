/*
 * Syncs the main menu's night-mode view with the menu's theme mode, skipping when that view is
 * absent.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.MainMenuView;

public class MainMenuThemeRunnable implements Runnable {
    public final MainMenuView menuView;

    public MainMenuThemeRunnable(MainMenuView mainMenuView) {
        this.menuView = mainMenuView;
    }

    public void run() {
        if (MainMenuView.getNightModeView(this.menuView) != null) {
            MainMenuView.getNightModeView(this.menuView)
                    .setMode(this.menuView.getThemeMode() == BMenuView.ThemeMode.Day ? 0 : 1);
        }
    }
}
