package app.novel.bookshelf.event;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.ad.inner.AdStatsEvents;
import app.anim.layer.AdViewFactory;
import app.novel.bookshelf.action.BaseNovelEntry;
import app.novel.home.TabManager;

public final class TabEventHandler implements AdStatsEvents.AdStatsModule.AdEventHub.AdResultCallback {
    public final NovelBookShelfTab shelfTab;

    public TabEventHandler(NovelBookShelfTab shelfTab) {
        this.shelfTab = shelfTab;
    }

    @Override
    public void onEvent(Object data) {
        // The cast throws ClassCastException when data is neither null nor a BaseNovelEntry.
        BaseNovelEntry singleTabAction = (BaseNovelEntry) data;
        // Falls back to the shelf tab held by the tab manager when none was given.
        NovelBookShelfTab shelfTab = this.shelfTab != null ? this.shelfTab : TabManager.getInstance().findBookShelfTab();
        if (shelfTab != null) {
            shelfTab.onLoginEvent(singleTabAction);
        }
        // The shelf groups follow the account (merged on login), whether or not a shelf tab was found.
        AdViewFactory.handleLoginChange();
    }
}
