/*
 * Refreshes the reader's drawing surface when the reader has moved off the page it was on when
 * this listener was built. The page index is captured at construction and compared with the
 * controller's current index on each event, and the refresh needs a current book and a surface
 * host.
 */
package app.reader.control;

import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.cache.task.TaskListener;
import app.reader.view.library.ReaderApp;
import app.engine.view.SurfaceHolderCallbackHost;

public class PageChangeWatcher implements TaskListener {

    public final ReadController page;
    public final int pageIndex;

    /**
     * The event code and arguments are ignored; only the page comparison decides whether anything
     * happens.
     */
    @Override
    public void onEvent(int i, Object... objects) {
        int pageNumber = this.page.getCurrentPageIndex();
        if (this.pageIndex != pageNumber) {
            // The global ZLibrary instance is cast to ReaderApp, so any other subclass would throw
            // ClassCastException here.
            ReaderApp readerApp = (ReaderApp) ZLibrary.Instance();
            if (readerApp != null && readerApp.getCurrentBook() != null) {
                SurfaceHolderCallbackHost surfaceHolderCallbackHost = readerApp.getSurfaceHost();
                if (surfaceHolderCallbackHost == null) {
                    return;
                }

                // reset() runs before repaint(). Nothing happens without a current book or a
                // surface host.
                surfaceHolderCallbackHost.reset();
                surfaceHolderCallbackHost.repaint();
            }
        }
    }

    public PageChangeWatcher(ReadController page, int pageIndex) {
        this.page = page;
        this.pageIndex = pageIndex;
    }
}
