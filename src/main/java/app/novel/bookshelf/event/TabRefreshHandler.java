/*
 * Refreshes a bookshelf tab when an event arrives: a tab given at construction is refreshed only
 * while visible, otherwise the tab manager's shelf tab is refreshed if one exists.
 */
package app.novel.bookshelf.event;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.ad.inner.AdStatsEvents;
import app.novel.home.TabManager;

public final class TabRefreshHandler implements AdStatsEvents.AdStatsModule.AdEventHub.AdResultCallback {
    public final NovelBookShelfTab shelfTab;

    public TabRefreshHandler(NovelBookShelfTab shelfTab) {
        this.shelfTab = shelfTab;
    }

    @Override
    public void onEvent(Object event) {
        // Null passes this cast, but a non-null event of another type throws ClassCastException.
        TabEvent refreshEvent = (TabEvent) event;
        // With no tab given, the manager's tab refreshes even while hidden.
        if (this.shelfTab == null) {
            NovelBookShelfTab shelfTab = TabManager.getInstance().findBookShelfTab();
            if (shelfTab != null) {
                shelfTab.refresh();
            }
        } else if (NovelBookShelfTab.isTabVisible) {
            // A given tab is only refreshed while it is visible.
            this.shelfTab.refresh();
        }
    }
}
