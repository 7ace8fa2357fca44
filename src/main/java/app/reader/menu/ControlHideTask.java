/*
 * Runnable that closes the menu of the reader menu controller it was built with.
 */
package app.reader.menu;

public class ControlHideTask implements Runnable {
    @Override
    public void run() {
        controller.closeMenu();
    }

    public final ReaderMenuController controller;

    public ControlHideTask(ReaderMenuController readerMenuController) {
        this.controller = readerMenuController;
    }
}
