/*
 * Task listener that resets and repaints the reader widget on any event, as long as the reader
 * app, its bootstrap and the widget all exist.
 */
package app.core.reader.main.ui.lastpage;

import app.reader.menu.ReaderHelper;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.cache.task.TaskListener;

import app.engine.view.SurfaceHolderCallbackHost;
import app.reader.view.library.ReaderApp;

public class ReaderResetListener implements TaskListener {

    public ReaderResetListener(LastPageLoader loader) {}

    @Override
    public void onEvent(int type, Object... params) {
        // ZLibrary.Instance() must be a ReaderApp here, or the cast throws.
        final ReaderApp fbReader = (ReaderApp) ZLibrary.Instance();
        if (fbReader == null || fbReader.bootstrap() == null) {
            return;
        }

        final SurfaceHolderCallbackHost widget = ReaderHelper.getReaderWidget();
        if (widget == null) {
            return;
        }

        widget.reset();
        widget.repaint();
    }
}
