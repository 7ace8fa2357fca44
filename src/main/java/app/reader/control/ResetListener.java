/*
 * Task listener that, for any event id and parameters, resets and then repaints the surface host
 * of the current ReaderApp while a book is open.
 */
package app.reader.control;

import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.engine.view.SurfaceHolderCallbackHost;
import app.reader.view.library.ReaderApp;
import app.cache.task.TaskListener;

public class ResetListener implements TaskListener {

    public ResetListener(ChapterPlayCallback callback) {
    }

    @Override
    public void onEvent(int id, Object... params) {
        ReaderApp reader = (ReaderApp) ZLibrary.Instance();
        // Returns quietly when no ReaderApp exists or no book is loaded, and again below when
        // there is no surface host.
        if (reader == null || reader.getBook() == null) {
            return;
        }
        SurfaceHolderCallbackHost host = reader.getSurfaceHost();
        if (host == null) {
            return;
        }
        host.reset();
        host.repaint();
    }
}
