/*
 * Listens for page visibility changes; showing does nothing, and hiding asks the controller to
 * reload the current chapter.
 */
package app.reader.view.page;

public class ControllerCallback implements PageListener {
    public final ShiftPageViewController controller;

    public ControllerCallback(ShiftPageViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
        controller.reloadCurrentChapter();
    }
}
