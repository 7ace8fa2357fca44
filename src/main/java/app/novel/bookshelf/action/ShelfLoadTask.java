/*
 * Fetches the shelf items using the tab's context and passes them to a ShelfRefreshTask, which
 * later reaches the tab back through this task's final tab field.
 */
package app.novel.bookshelf.action;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import java.util.List;

import app.novel.detail.NovelBookShelfItemInfo;
import app.novel.shelf.tab.BookShelfManager;
import app.ad.inner.widget.novel.reader.CursorCloser;

/**
 * Loads the shelf items and posts a ShelfRefreshTask with them.
 */
public class ShelfLoadTask implements Runnable {
    public final NovelBookShelfTab tab;

    public ShelfLoadTask(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        // Work goes on only when the manager reports the shelf empty; otherwise nothing is fetched
        // or posted.
        if(!BookShelfManager.getInstance().isShelfEmpty()){
            return;
        }
        List<NovelBookShelfItemInfo> shelfItems = BookShelfManager.getInstance().fetchShelfItems(this.tab.getContext());
        CursorCloser.post(new ShelfRefreshTask(this, shelfItems));
    }
}
