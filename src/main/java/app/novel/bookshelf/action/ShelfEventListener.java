package app.novel.bookshelf.action;

import app.ad.inner.AdStatsEvents.AdStatsModule.AdEventHub.AdResultCallback;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

/**
 * Resets the cloud sync guide of the shelf tab when an event arrives.
 */
public class ShelfEventListener implements AdResultCallback {
    public final NovelBookShelfTab tab;

    public ShelfEventListener(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onEvent(final Object data) {
        // The event data is ignored, so every result resets the guide with false, -1 and 0.
        NovelBookShelfTab.cloudSyncGuide(tab, false, -1L, 0);
    }
}
