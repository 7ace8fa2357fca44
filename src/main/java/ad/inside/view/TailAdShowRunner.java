/*
 * Wraps refreshBitmap on the given CanvasAdController in a Runnable so the call can be posted to a
 * thread or handler.
 */
package ad.inside.view;

/**
 * 调用 CanvasAdController.refreshBitmap()。
 */
public class TailAdShowRunner implements Runnable {
    public final CanvasAdController canvasController;

    public TailAdShowRunner(CanvasAdController controller) {
        this.canvasController = controller;
    }

    @Override
    public void run() {
        canvasController.refreshBitmap();
    }
}
