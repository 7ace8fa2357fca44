/*
 * Repeating tick task for the change-page menu view, timed by that view's handler and tick
 * interval.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.ChangePageMenuView;

public class ChangePageTickRunnable implements Runnable {
    public final ChangePageMenuView menuView;

    public ChangePageTickRunnable(ChangePageMenuView changePageMenuView) {
        this.menuView = changePageMenuView;
    }

    public void run() {
        // Re-schedules itself before each tick
        ChangePageMenuView.getTickHandler(this.menuView).postDelayed(this, ChangePageMenuView.getTickInterval(this.menuView));
        // This runs after the repost, so ticks keep coming until this runnable is removed from the
        // handler.
        this.menuView.onTick();
    }
}
