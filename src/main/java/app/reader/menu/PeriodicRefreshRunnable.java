/*
 * Self-repeating runnable that refreshes a page-change menu view at an interval read from that
 * view.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.ChangePageMenuView;

public class PeriodicRefreshRunnable implements Runnable {

    public final ChangePageMenuView menuView;

    public PeriodicRefreshRunnable(ChangePageMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void run() {
        // Reschedules itself before refreshing
        ChangePageMenuView.getHandler(menuView).postDelayed(this, ChangePageMenuView.getRefreshInterval(menuView));
        // The run repeats until its callbacks are removed from the handler; a refresh that throws
        // still leaves the next run scheduled.
        menuView.refresh();
    }
}
