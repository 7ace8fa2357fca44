package app.reader.view.page;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.menu.CancelCallback;

/**
 * Dispatches the widget's value with the cancel callback; does nothing when the accessor's result
 * is null.
 */
public class WidgetDispatchRunnable implements Runnable {

    public final ZLAndroidWidget widget;
    public final CancelCallback cancel;

    public WidgetDispatchRunnable(ZLAndroidWidget widget, CancelCallback cancel) {
        this.widget = widget;
        this.cancel = cancel;
    }

    @Override
    public void run() {
        if (ZLAndroidWidget.ioBAWĤioBAWཊĤ(widget) != null) {
            ZLAndroidWidget.ioBAWĤioBAWཊĤ(widget).dispatch(ZLAndroidWidget.pf1ZHŊpf1ZHڔŊ(widget), cancel);
        }
    }
}
