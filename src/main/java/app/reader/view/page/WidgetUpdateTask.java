package app.reader.view.page;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

/** Posted by the paged widget (scheduleUpdate): draws the pages again on the main thread. */
public class WidgetUpdateTask implements Runnable {
    public final ZLAndroidWidget widget;

    public WidgetUpdateTask(ZLAndroidWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        widget.repaint();
    }
}
