/*
 * Closes the menu of the controller it was built with, then starts the auto-scroll view held by
 * the controller that ReaderHelper returns, skipping each step whose object is null.
 */
package reader.view.task;

import com.baidu.searchbox.reader.view.AutoScrollMenuView;

import app.reader.menu.ReaderHelper;
import app.reader.menu.ReaderMenuController;

public final class AutoScrollRunnable implements Runnable {
    public final ReaderMenuController owner;

    public AutoScrollRunnable(ReaderMenuController p) {
        this.owner = p;
    }

    @Override
    public void run() {
        ReaderMenuController panel = this.owner;
        if(panel == null)
            return;
        panel.closeMenu();
        ReaderMenuController manager = ReaderHelper.getWidgetAdapter();
        if (null != manager) {
            AutoScrollMenuView autoScrollMenuView = manager.autoScrollMenu;
            if (null != autoScrollMenuView) {
                autoScrollMenuView.start();
            }
        }
    }
}
