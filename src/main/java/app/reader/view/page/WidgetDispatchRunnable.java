package app.reader.view.page;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.menu.CancelCallback;

/**
 * Shows the widget's loading view (without its timed hide) with the cancel callback; does nothing
 * while the widget has no loading view.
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
        if (ZLAndroidWidget.getAnimationListener(widget) != null) {
            ZLAndroidWidget.getAnimationListener(widget).showWithoutAutoHide(widget.readerMarker, cancel);
        }
    }
}
