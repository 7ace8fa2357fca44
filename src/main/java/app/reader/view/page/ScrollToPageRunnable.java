package app.reader.view.page;

/**
 * 简介：UIHandler异步任务（文档列表视图控制器）定义——滚动到指定页面
 */
public class ScrollToPageRunnable implements Runnable {

    public final ShiftPageViewController view;
    public final int position;

    public ScrollToPageRunnable(ShiftPageViewController view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public void run() {
        // smoothScrollToPosition returns at once, so the position is saved before the scroll
        // finishes.
        ShiftPageViewController.getListView(view).smoothScrollToPosition(position);
        view.saveCurrentPosition();
    }
}
