package app.novel.bookshelf.action;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of the novel home's store pager: which are open and which is selected. Selecting a
 * tab tells the old one it is no longer selected and the new one that it is; when the selected
 * web tab has finished its page, the other open tabs load their data.
 */
public class NovelTabManager {

    public static NovelTabManager instance;

    public final List<NovelTab> tabs = new ArrayList<>();
    public NovelTab currentTab;
    /** Whether the pager may be swiped between tabs (the web page may ask to stop it). */
    public boolean tabSwipeEnabled = true;
    private boolean othersLoaded;

    public static synchronized NovelTabManager getInstance() {
        if (instance == null) {
            instance = new NovelTabManager();
        }
        return instance;
    }

    public void addTab(NovelTab tab) {
        if (tab != null && !tabs.contains(tab)) {
            tabs.add(tab);
        }
    }

    /** The pager's current page: it is added and selected. */
    public void registerTab(NovelTab tab) {
        addTab(tab);
        selectTab(tab);
    }

    public void removeTab(NovelTab tab) {
        tabs.remove(tab);
        if (currentTab == tab) {
            currentTab = null;
        }
    }

    public void selectTab(NovelTab tab) {
        if (tab == null || tab == currentTab) {
            return;
        }
        addTab(tab);
        NovelTab old = currentTab;
        currentTab = tab;
        if (old != null) {
            old.onTabUnSelected();
        }
        tab.onTabSelected();
    }

    public void setTabSwipeEnabled(boolean enabled) {
        this.tabSwipeEnabled = enabled;
    }

    /** Loads one open tab's data. */
    public void loadTab(NovelTab tab) {
        tab.onLoadData();
    }

    public void onWebPageFinished(NovelTab tab) {
        if (tab != currentTab || othersLoaded) {
            return;
        }
        othersLoaded = true;
        for (NovelTab other : new ArrayList<>(tabs)) {
            if (other != tab) {
                other.onLoadData();
            }
        }
    }
}
