/*
 * Runnable that sets the held drag controller's scroll state to 0 each time it runs.
 */
package app.slide.panel;

public class ScrollResetTask implements Runnable {
    public final DragController dragController;

    public ScrollResetTask(DragController dragController) {
        this.dragController = dragController;
    }

    @Override
    public void run() {
        this.dragController.setScrollState(0);
    }
}
