package app.reader.menu;

/**
 * Runnable that refreshes the menu view.
 */
public class ViewRefreshRunnable implements Runnable {

    public final ReaderMenuController controller;

    public ViewRefreshRunnable(ReaderMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // menuView is read when this runs, not at construction, so it must be set by then.
        controller.menuView.refreshView();
    }
}
