/*
 * Hides the controller's container view with GONE when run, and does nothing if the controller has
 * no container.
 */
package app.reader.view.page;

import android.view.View;

public class HidePageViewTask implements Runnable {
    public final ShiftPageViewController controller;

    public HidePageViewTask(ShiftPageViewController shiftPageViewController) {
        this.controller = shiftPageViewController;
    }

    @Override
    public void run() {
        // Without this check, a null container would throw on the setVisibility call below.
        if (ShiftPageViewController.getContainer(this.controller) != null) {
            ShiftPageViewController.getContainer(this.controller).setVisibility(View.GONE);
        }
    }
}
