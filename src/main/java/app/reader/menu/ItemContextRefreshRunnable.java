/*
 * Runnable that rebuilds the change-source menu's entries from the reset task host's volume list,
 * and does nothing when that menu is absent.
 */
package app.reader.menu;

public class ItemContextRefreshRunnable implements Runnable {

    public final ReaderResetTask task;

    public ItemContextRefreshRunnable(ReaderResetTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.host.changeSrcMenu != null) {
            task.host.changeSrcMenu.setSources(ReaderMenuController.buildSourceItems(task.host, task.host.volumeInfoList));
        }
    }
}
