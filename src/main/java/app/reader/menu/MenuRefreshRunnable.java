/*
 * Refreshes the controller's main menu when run, skipping when the controller or menu is null or
 * the menu is not a MainMenuView.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.MainMenuView;

public final class MenuRefreshRunnable implements Runnable {
    public final ReaderMenuController controller;

    public MenuRefreshRunnable(ReaderMenuController readerMenuController) {
        this.controller = readerMenuController;
    }

    public void run() {
        ReaderMenuController readerMenuController = this.controller;
        if (readerMenuController != null) {
            BMenuView bMenuView = readerMenuController.mainMenuView;
            // The field is typed as BMenuView, so the instanceof check guards the cast.
            if (bMenuView != null && (bMenuView instanceof MainMenuView)) {
                ((MainMenuView) bMenuView).refreshMenu();
            }
        }
    }
}
