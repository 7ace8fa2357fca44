package app.reader.view.page;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

/**
 * Posted by the paged widget (postReload): reads the book in again when asked, then refreshes the
 * view, rebuilding the page bitmaps when asked.
 */
public class WidgetReloadTask implements Runnable {
    public final ZLAndroidWidget widget;
    public final boolean rebuild;
    public final boolean reloadBook;

    public WidgetReloadTask(ZLAndroidWidget widget, boolean rebuild, boolean reloadBook) {
        this.widget = widget;
        this.rebuild = rebuild;
        this.reloadBook = reloadBook;
    }

    @Override
    public void run() {
        if (reloadBook) {
            widget.reloadBook();
        }
        widget.refreshView(rebuild);
    }
}
