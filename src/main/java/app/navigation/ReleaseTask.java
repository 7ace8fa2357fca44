/*
 * Refreshes the reader controller's view each time it runs.
 */
package app.navigation;

public class ReleaseTask implements Runnable {
    public ReleaseTask(ReaderPositionHelper m) {}

    @Override
    public void run() {
        ReaderController.getInstance().refreshView();
    }
}
