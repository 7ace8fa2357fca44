package app.reader.view.page;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

/**
 * Shows the widget's loading view (closable) when it has one.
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
        // Nothing happens while the widget has no loading view. Otherwise it shows, closable, with
        // a cancel listener bound to this task.
        if (ZLAndroidWidget.getAnimationListener(widget) != null) {
            ZLAndroidWidget.getAnimationListener(widget).show(true, widget.readerMarker, new PageTurnCancelListener(this));
        }
    }
}
