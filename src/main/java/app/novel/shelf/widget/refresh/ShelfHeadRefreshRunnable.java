/*
 * Runnable that refreshes the given shelf head view when run, so the refresh can be posted for
 * later.
 */
package app.novel.shelf.widget.refresh;

import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;

public class ShelfHeadRefreshRunnable implements Runnable {
    public final NovelShelfListHeadView view;

    public ShelfHeadRefreshRunnable(final NovelShelfListHeadView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.refresh();
    }
}
