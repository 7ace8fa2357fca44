package app.reader.menu;

public class ReaderMenuRefreshRunnable implements Runnable {
    public final ReaderMenuController controller;

    public ReaderMenuRefreshRunnable(ReaderMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.settingsMenu.refresh();
        // The settings menu is refreshed first. Its views are then enabled or disabled by the
        // resolved scroll flag.
        this.controller.settingsMenu.setViewsEnabled(ReaderMenuController.resolveFlag(this.controller, this.controller.scrollFlag));
    }
}
