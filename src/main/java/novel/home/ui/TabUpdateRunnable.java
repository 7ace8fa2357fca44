/*
 * Runs the owner controller's listener with the TabState's ordinal and does nothing when no
 * listener is set.
 */
package novel.home.ui;

public class TabUpdateRunnable implements Runnable {
    public final TabController owner;
    public final TabState state;

    public TabUpdateRunnable(TabController paramTabController, TabState paramTabState) {
        this.owner = paramTabController;
        this.state = paramTabState;
    }

    @Override
    public void run() {
        // The listener is looked up twice, once for the check and once for the call.
        if (TabController.getListener(this.owner) != null)
            TabController.getListener(this.owner).onStateChanged(this.state.ordinal());
    }
}
