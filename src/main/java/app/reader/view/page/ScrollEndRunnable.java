package app.reader.view.page;

import org.geometerplus.android.fbreader.FBReader;

/**
 * Runs on the UI thread when auto-scroll reaches the foot of the page: the reader turns to the next;
 * on the book's last page auto-scroll stops (as the scroll reader's turn stops it with no page after).
 */
public class ScrollEndRunnable implements Runnable {
    public final FBReader reader;

    public ScrollEndRunnable(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        if (!reader.turnPageForward()) {
            AutoScroller.stopAutoScroll();
        }
    }
}
