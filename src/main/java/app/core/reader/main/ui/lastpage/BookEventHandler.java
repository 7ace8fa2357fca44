/*
 * Reacts to a book-info task result. When the event is type 0 with a single BookInfo, it loads
 * that config into the current reader host and then shows the last page with the host's command
 * URL.
 */
package app.core.reader.main.ui.lastpage;

import app.reader.BookInfo;
import app.reader.menu.ReaderHelper;

import app.cache.task.TaskListener;

import app.reader.control.ReadController;

public final class BookEventHandler implements TaskListener {
    @Override
    public void onEvent(int type, Object... params) {
        ReadController bookInfo = ReaderHelper.getReaderHost();
        if (bookInfo == null) {
            return;
        }
        // Any other type or parameter shape is ignored.
        if (type == 0 && params != null && params.length == 1 && params[0] instanceof BookInfo) {
            bookInfo.parseBookConfig(((BookInfo) params[0]).config);
            LastPageUtils.showLastPage(bookInfo.commandUrl);
        }
    }
}
