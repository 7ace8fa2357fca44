/*
 * Runnable that moves the host's tab manager to the position of a SortMode.
 */
package app.novel.home;

public class TabEventTask implements Runnable {
    public final NovelTabHost host;
    public final SortMode mode;

    @Override
    public void run() {
        if (NovelTabHost.getTabManager(host) != null) {
            // The position is the enum's declaration order, so reordering SortMode constants
            // changes which tab is chosen.
            NovelTabHost.getTabManager(host).setCurrentIndex(mode.ordinal());
        }
    }

    public TabEventTask(NovelTabHost host, SortMode mode) {
        this.host = host;
        this.mode = mode;
    }
}
