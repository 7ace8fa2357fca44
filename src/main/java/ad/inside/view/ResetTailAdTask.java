/*
 * Runnable that calls refreshBitmap on the canvas controller it was built with, for posting that
 * refresh elsewhere.
 */
package ad.inside.view;

public class ResetTailAdTask implements Runnable {

    public final CanvasAdController canvasAdController;

    public ResetTailAdTask(CanvasAdController canvasAdController) {
        this.canvasAdController = canvasAdController;
    }

    @Override
    public void run() {
        this.canvasAdController.refreshBitmap();
    }
}
