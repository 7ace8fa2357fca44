package app.novel.bookshelf.event;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.ad.inner.AdStatsEvents;
import app.novel.home.TabManager;

public final class TabRedrawHandler implements AdStatsEvents.AdStatsModule.AdEventHub.AdResultCallback {
    public final NovelBookShelfTab shelfTab;

    public TabRedrawHandler(NovelBookShelfTab shelfTab) {
        this.shelfTab = shelfTab;
    }

    @Override
    public void onEvent(Object event) {
        TabUpdateEvent updateEvent = (TabUpdateEvent) event;
        // With no tab given, the tab from the manager reloads its shelf even while hidden. A given
        // tab reloads only while isTabVisible is true.
        if (this.shelfTab == null) {
            NovelBookShelfTab shelfTab = TabManager.getInstance().findBookShelfTab();
            if (shelfTab != null) {
                shelfTab.reloadShelf();
            }
        } else if (NovelBookShelfTab.isTabVisible) {
            this.shelfTab.reloadShelf();
        }
    }
}
