/*
 * Runnable that reports a bookmark click, with its extra string, to an optional action handler and
 * then hides the owning view's more menu.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.ReaderMarkMoreView;

import reader.hooks.ActionHandler;
import reader.hooks.ReaderEvent;

public class BookmarkClickTask2 implements Runnable {
        public void run() {

            // The handler may be null; the more menu is still hidden in that case, with true
            // passed to hideMoreMenu.
            if(actionHandler != null) {
                actionHandler.handle(ReaderEvent.EVENT_CLICK_BOOKMARK, extra);
            }
            outer.hideMoreMenu(true);
        }

        public final ReaderMarkMoreView outer;

        public final ActionHandler actionHandler;

        public final String extra;

        public BookmarkClickTask2(ReaderMarkMoreView outer, ActionHandler actionHandler, String extra) {
            this.outer = outer;
            this.actionHandler = actionHandler;
            this.extra = extra;
        }
    }
