package app.novel.bookshelf.action;

import app.ad.inner.AdStatsEvents.AdStatsModule.AdEventHub.AdResultCallback;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

/**
 * Opens the shelf editor (nothing preselected) when a shelf update event asks for it.
 */
public class ShelfEventListener implements AdResultCallback {
    public final NovelBookShelfTab tab;

    public ShelfEventListener(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onEvent(final Object data) {
        // The event data is ignored: no ad and no book is preselected, from 0.
        tab.openEditActivity(false, -1L, 0);
    }
}
