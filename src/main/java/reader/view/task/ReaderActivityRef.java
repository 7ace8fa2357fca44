package reader.view.task;

import app.reader.view.page.ShiftPageViewController;

/**
 * A tap on the scroll-mode list before the page height was measured: the header's measured height
 * is kept as the page height and the tap at touchY is taken with it.
 */
public class ReaderActivityRef implements Runnable {
    public final TouchScrollListView listView;
    public final float touchY;

    public ReaderActivityRef(TouchScrollListView listView, float touchY) {
        this.listView = listView;
        this.touchY = touchY;
    }

    @Override
    public void run() {
        final int height = ShiftPageViewController.getHeaderView(listView.host).getMeasuredHeight();
        ShiftPageViewController.getPageState(listView.host).count = height;
        ShiftPageViewController.onScrollPosition(listView.host, touchY, height);
    }
}
