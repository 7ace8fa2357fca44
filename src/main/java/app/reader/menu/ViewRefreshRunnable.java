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
        // The change-source menu is read when this runs, not at construction.
        if (controller.changeSrcMenu != null) {
            controller.changeSrcMenu.refreshView();
        }
    }
}
