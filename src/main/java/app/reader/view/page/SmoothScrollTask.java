/*
 * Smooth-scrolls the reading list by a pixel offset and, when asked, loads the next chapter if the
 * list is at the bottom.
 */
package app.reader.view.page;

public class SmoothScrollTask implements Runnable {

    public final int dx;
    public final int dy;
    public final ShiftPageViewController pageView;
    public final boolean adjustFocus;

    public SmoothScrollTask(ShiftPageViewController pageView, int dx, int dy, boolean adjustFocus) {
        this.pageView = pageView;
        this.dx = dx;
        this.dy = dy;
        this.adjustFocus = adjustFocus;
    }

    @Override
    public void run() {
        if (ShiftPageViewController.getListView(pageView) == null) {
            return;
        }
        ShiftPageViewController.getListView(pageView).smoothScrollBy(dx, dy);
        // The bottom check runs right after the animated scroll starts, so it sees the list before
        // the scroll finishes.
        if (adjustFocus && pageView.isScrolledToBottom(ShiftPageViewController.getListView(pageView))) {
            pageView.loadNextChapter();
        }
    }
}
