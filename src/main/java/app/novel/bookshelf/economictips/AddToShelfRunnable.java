package app.novel.bookshelf.economictips;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView$1;

import app.novel.bookshelf.reader.tts.common.ShelfStatsLogger;

/**
 * Refreshes the in-shelf state on the action bar and logs the add-to-shelf
 * event when the flag is not set.
 */
public class AddToShelfRunnable implements Runnable {

    public final NovelAddToBookShelfActionBarView$1 outerListener;
    public final boolean inShelf;

    public AddToShelfRunnable(NovelAddToBookShelfActionBarView$1 outerListener, boolean inShelf) {
        this.outerListener = outerListener;
        this.inShelf = inShelf;
    }

    @Override
    public void run() {
        // Nothing happens when the flag is already true.
        if (!inShelf) {
            NovelAddToBookShelfActionBarView view = outerListener.this$0;
            // The shown state is re-read from the view's own check rather than taken from the
            // flag.
            view.setInBookShelf(NovelAddToBookShelfActionBarView.isInBookShelf(view));

            // The add event is logged only in this branch.
            ShelfStatsLogger.logAddShelf(true, "novel", null, null, null, null);
        }
    }
}
