package app.reader.menu;

/** After the host changed the book's offline (download) state, the menus show the new entry. */
public class OfflineEntranceUpdateTask implements Runnable {
    public final ReaderMenuController controller;

    public OfflineEntranceUpdateTask(ReaderMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller != null) {
            controller.refreshMenu();
        }
    }
}
