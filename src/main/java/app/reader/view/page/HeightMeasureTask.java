/*
 * Stores the controller's header view measured height into its page state's count when run; before
 * the header's first measure pass that value is 0.
 */
package app.reader.view.page;

public class HeightMeasureTask implements Runnable {
    public final ShiftPageViewController controller;

    public HeightMeasureTask(ShiftPageViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        ShiftPageViewController.getPageState(controller).count = ShiftPageViewController.getHeaderView(controller).getMeasuredHeight();
    }
}
