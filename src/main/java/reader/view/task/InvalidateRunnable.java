/*
 * Redraws the controller's list and tells its adapter that the data changed, doing nothing when
 * the list is absent.
 */
package reader.view.task;

import app.reader.view.page.ShiftPageViewController;

public class InvalidateRunnable implements Runnable {
    public final ShiftPageViewController owner;
    public InvalidateRunnable(ShiftPageViewController view) {
        owner = view;
    }
    @Override
    public void run() {
        if (ShiftPageViewController.getListView(owner) == null) return;
        ShiftPageViewController.getListView(owner).postInvalidate();
        if (ShiftPageViewController.getAdapter(owner) != null) {
            ShiftPageViewController.getAdapter(owner).notifyDataSetChanged();
        }
    }
}
