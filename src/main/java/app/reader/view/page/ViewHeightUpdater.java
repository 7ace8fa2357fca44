/*
 * When run, measures the header of the runnable's page view controller and stores that height in
 * the controller's page state. It then reports the height and the touch Y to onScrollPosition.
 */
package app.reader.view.page;

public class ViewHeightUpdater implements Runnable {
    public final AdViewRunnable runnable;
    public final float touchY;

    public ViewHeightUpdater(AdViewRunnable runnable, float touchY) {
        this.runnable = runnable;
        // touchY is fixed at construction and passed on unchanged.
        this.touchY = touchY;
    }

    @Override
    public void run() {
        // The height is stored before onScrollPosition, which receives the same value.
        final int height = ShiftPageViewController.getHeaderView(runnable.pageView).getMeasuredHeight();
        ShiftPageViewController.getPageState(runnable.pageView).count = height;
        ShiftPageViewController.onScrollPosition(runnable.pageView, touchY, height);
    }
}
