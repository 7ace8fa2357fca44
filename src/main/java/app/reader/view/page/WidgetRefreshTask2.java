package app.reader.view.page;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

/**
 * Starts the widget's page scroll when its listener is present.
 * 控件刷新任务2
 */
public class WidgetRefreshTask2 implements Runnable {
    /** 控件引用 */
    public final ZLAndroidWidget widget;

    /**
     * 构造函数
     * @param widget ZLAndroidWidget实例
     */
    public WidgetRefreshTask2(ZLAndroidWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        // Nothing happens while this accessor returns null. Otherwise a forward scroll starts with
        // a cancel listener bound to this task.
        if (ZLAndroidWidget.ioBAWĤioBAWཊĤ(widget) != null) {
            // 开始页面滚动
            ZLAndroidWidget.ioBAWĤioBAWཊĤ(widget).startScroll(true, ZLAndroidWidget.pf1ZHŊpf1ZHڔŊ(widget), new PageTurnCancelListener(this));
        }
    }
}
