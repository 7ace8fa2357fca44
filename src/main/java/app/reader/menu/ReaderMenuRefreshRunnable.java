/*
 * Refreshes the controller's settings menu. It schedules a refresh, then enables or disables the
 * menu's views by the flag that ReaderMenuController.resolveFlag derives from the controller's
 * scrollFlag.
 */
package app.reader.menu;

public class ReaderMenuRefreshRunnable implements Runnable {
    public final ReaderMenuController controller;

    public ReaderMenuRefreshRunnable(ReaderMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        ((ReadSettingsMenuView) this.controller.settingsMenuView).scheduleRefresh();
        ((ReadSettingsMenuView) this.controller.settingsMenuView).setViewsEnabled(ReaderMenuController.resolveFlag(this.controller, this.controller.scrollFlag));
    }
}
