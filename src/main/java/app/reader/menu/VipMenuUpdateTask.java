package app.reader.menu;

/** After the host changed the VIP or the book's offline (download) state, the reader's menus show it (run on the UI thread). */
public class VipMenuUpdateTask implements Runnable {
    public final ReaderMenuController controller;

    public VipMenuUpdateTask(ReaderMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller != null) {
            controller.refreshMenu();
        }
    }
}
