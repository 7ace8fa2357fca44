/*
 * Runnable that calls refreshBitmap on the canvas controller given at construction, so that
 * refresh can be posted and run later.
 */
package ad.inside.view;

public class ResetTailAdRunnable implements Runnable {

    public final CanvasAdController canvasAdController;

    public ResetTailAdRunnable(CanvasAdController canvasAdController) {
        this.canvasAdController = canvasAdController;
    }

    @Override
    public void run() {
        this.canvasAdController.refreshBitmap();
    }
}
