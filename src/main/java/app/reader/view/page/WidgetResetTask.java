package app.reader.view.page;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

/** Posted by the paged widget (scheduleReset): drops the laid-out pages and draws them again. */
public class WidgetResetTask implements Runnable {
    public final ZLAndroidWidget widget;

    public WidgetResetTask(ZLAndroidWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        widget.reset();
        widget.repaint();
    }
}
