/*
 * Turns the mode carried by the event into one shelf action on the tab given at construction: 0
 * redraws the shelf view, 1 loads update data, 2 reloads.
 */
package app.novel.bookshelf.event;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.ad.inner.AdStatsEvents;
import app.novel.bookshelf.action.ShelfModeHolder;

public final class TabStateHandler implements AdStatsEvents.AdStatsModule.AdEventHub.AdResultCallback {
    public final NovelBookShelfTab shelfTab;

    public TabStateHandler(NovelBookShelfTab shelfTab) {
        this.shelfTab = shelfTab;
    }

    @Override
    public void onEvent(Object data) {
        // Null data throws NullPointerException here, before the tab is checked.
        int mode = ((ShelfModeHolder) data).mode;
        // Other modes, or a null tab, do nothing; there is no tab-manager fallback or visibility
        // check.
        if (mode == 0) {
            if (this.shelfTab != null) {
                this.shelfTab.refreshShelfView();
            }
        } else if (mode == 1) {
            if (this.shelfTab != null) {
                this.shelfTab.loadShelfUpdateData2();
            }
        } else if (mode == 2) {
            if (this.shelfTab != null) {
                this.shelfTab.reloadShelf();
            }
        }
    }
}
