/*
 * Reloads local shelf data, then refreshes from the network when it is connected. When offline, it
 * leaves edit mode and resets the refresh header instead.
 */
package app.novel.bookshelf.action;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.core.novel.feature.task.base.NovelUtils;

public class BookShelfRefreshTask implements Runnable {
    public final NovelBookShelfTab tab;

    public BookShelfRefreshTask(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        // Local data loads first, whatever the connection state.
        this.tab.loadShelfData();
        if (!NovelUtils.isNetworkConnected()) {
            NovelBookShelfTab.exitEditMode(this.tab);
            this.tab.updateRefreshHeader(false, null);
            return;
        }
        this.tab.refresh();
    }
}
