package app.reader.menu;

import com.baidu.searchbox.reader.view.ReaderMarkMoreView$1;

import reader.hooks.ActionHandler;
import reader.hooks.ReaderEvent;

public class BookmarkClickTask2 implements Runnable {
        public void run() {

            // A null handler skips only the event; the outer menu is dismissed in every case,
            // after the bookmark event is sent.
            if(actionHandler != null) {
                actionHandler.handle(ReaderEvent.EVENT_CLICK_BOOKMARK, extra);
            }
            outer.this$0.dismiss(true);
        }

        public final ReaderMarkMoreView$1 outer;

        public final ActionHandler actionHandler;

        public final String extra;

        public BookmarkClickTask2(ReaderMarkMoreView$1 outer, ActionHandler actionHandler, String extra) {
            this.outer = outer;
            this.actionHandler = actionHandler;
            this.extra = extra;
        }
    }
