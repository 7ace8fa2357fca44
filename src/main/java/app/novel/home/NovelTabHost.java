package app.novel.home;

/** The novel home's tab host: its tab manager holds the index of the tab shown (TabEventTask sets it). */
public class NovelTabHost {
    public TabManager tabManager;

    public static TabManager getTabManager(NovelTabHost host) {
        return host.tabManager;
    }
}
