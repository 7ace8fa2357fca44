/*
 * Runs one ad load, moving loadState from 0 to 1, then to 2 on success or back to 0 on failure.
 */
package ad.inside.view;

public class LoadAdRunnable implements Runnable {
    public final CanvasAdController controller;
    public final boolean force;

    public LoadAdRunnable(CanvasAdController controller, boolean force) {
        this.controller = controller;
        this.force = force;
    }
    @Override
    public void run() {
        // A load already running or finished is not started again.
        if(controller.loadState != 0) return;
        controller.loadState = 1;

        controller.loadState = controller.loadAd(force)?2:0;
    }

}
