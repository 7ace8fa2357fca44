/*
 * Scrolls the reading list so that a given row becomes the first visible one. It does nothing when
 * the list view is missing or when that row is already first.
 */
package app.reader.view.page;

import app.reader.control.ReadController;
import app.reader.menu.ReaderHelper;

public class ScrollToPositionTask implements Runnable {

    public final ShiftPageViewController viewController;
    public final int position;

    public ScrollToPositionTask(ShiftPageViewController viewController, int position) {
        this.viewController = viewController;
        this.position = position;
    }

    @Override
    public void run() {
        ReadController readController = ReaderHelper.getReaderHost();
        if (ShiftPageViewController.getListView(viewController) == null) {
            return;
        }
        if (position != ShiftPageViewController.getListView(viewController).getFirstVisiblePosition()) {
            // During voice playback the move is animated; otherwise setSelection jumps there at
            // once.
            if (readController != null && readController.isVoicePlaying()) {
                ShiftPageViewController.getListView(viewController).smoothScrollToPosition(position);
            } else {
                ShiftPageViewController.getListView(viewController).setSelection(position);
            }
        }
    }
}
