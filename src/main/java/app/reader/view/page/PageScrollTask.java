package app.reader.view.page;

/**
 * Scrolls page view into position.
 * 执行页面滚动任务
 */
public class PageScrollTask implements Runnable {
    /** 阅读控制器引用 */
    public final ShiftPageViewController reader;
    /** 边距大小 */
    public final int margin;
    /** 滚动方向 */
    public final boolean forward;

    /**
     * 构造函数
     * @param controller 阅读控制器
     * @param pageMargins 边距
     * @param direction 滚动方向
     */
    public PageScrollTask(ShiftPageViewController controller, int pageMargins, boolean direction) {
        this.reader = controller;
        this.margin = pageMargins;
        this.forward = direction;
    }

    /**
     * Scrolls by the view height less both margins (margin << 1 doubles it). A 1000 px view with
     * margin 20 scrolls 960. The measured height is stored as the state's count only after the position
     * is saved.
     */
    @Override
    public void run() {
        // 执行滚动动画
        reader.animatePageScroll(ShiftPageViewController.getListView(reader).getMeasuredHeight() - (margin << 1), 1000, forward, 300);
        // 保存当前位置
        reader.saveCurrentPosition();
        // 更新保存的高度
        ShiftPageViewController.getPageState(reader).count = ShiftPageViewController.getListView(reader).getMeasuredHeight();
    }
}
