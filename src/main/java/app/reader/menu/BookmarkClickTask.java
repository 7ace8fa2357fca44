/*
 * Runnable that reports a click on one bookmark id to an optional action handler, then refreshes
 * the main menu view.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.MainMenuView;

import reader.hooks.ActionHandler;
import reader.hooks.ReaderEvent;

public class BookmarkClickTask implements Runnable {
    public final MainMenuView menuView;
    public final ActionHandler handler;
    public final String bookmarkId;

    public BookmarkClickTask(MainMenuView menuView, ActionHandler handler, String bookmarkId) {
        this.menuView = menuView;
        this.handler = handler;
        this.bookmarkId = bookmarkId;
    }

    @Override
    public void run() {
        if (this.handler != null) {
            this.handler.handle(ReaderEvent.EVENT_CLICK_BOOKMARK, this.bookmarkId);
        }
        // This refresh runs whether or not a handler was given, so menuView must be non-null.
        this.menuView.refreshMenu();
    }
}
