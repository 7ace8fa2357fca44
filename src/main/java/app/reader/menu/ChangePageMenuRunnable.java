/*
 * When run, asks the change-page menu view it was built with to carry out its pending action.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.ChangePageMenuView;

public class ChangePageMenuRunnable implements Runnable {
    public final ChangePageMenuView menuView;

    public ChangePageMenuRunnable(ChangePageMenuView changePageMenuView) {
        this.menuView = changePageMenuView;
    }

    public void run() {
        this.menuView.runPendingAction();
    }
}
