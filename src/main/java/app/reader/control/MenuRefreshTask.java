/*
 * When run, asks the menu controller's main menu view to refresh its items. It does nothing if
 * that view is null or is not a MainMenuView.
 */
package app.reader.control;

import com.baidu.searchbox.reader.view.MainMenuView;

import ad.response.ChapterTailAdData;
import app.reader.menu.ReaderMenuController;

/**
 * 刷新主菜单视图的任务
 */
public class MenuRefreshTask implements Runnable {

    public final ReaderMenuController menuController;

    public MenuRefreshTask(final ChapterTailAdData tailData, final ReaderMenuController menuController) {
        this.menuController = menuController;
    }

    @Override
    public void run() {
        if (this.menuController.mainMenuView != null && (this.menuController.mainMenuView instanceof MainMenuView)) {
            ((MainMenuView) this.menuController.mainMenuView).refreshMenuItems();
        }
    }
}
