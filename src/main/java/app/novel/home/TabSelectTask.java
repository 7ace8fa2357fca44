/*
 * Runnable that switches the home fragment's pager to the tab index equal to the given TaskState's
 * ordinal. It does nothing if the pager host or the state is null.
 */
package app.novel.home;

public class TabSelectTask implements Runnable{
    public final TaskState state;

    public final NovelHomeTabFragment homeTab;

    public TabSelectTask(NovelHomeTabFragment homeTab, TaskState state) {
        this.homeTab = homeTab;
        this.state = state;
    }

    @Override
    public void run() {
        if (NovelHomeTabFragment.getPagerTabHost(homeTab) != null && this.state != null) {
            NovelHomeTabFragment.getPagerTabHost(homeTab).setCurrentTab(this.state.ordinal());
        }
    }
}
