/*
 * Runnable that hands one tab to the manager's loadTab when run, so that loading that tab can be
 * posted as a task.
 */
package app.novel.bookshelf.action;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;

public class TabLoadTask implements Runnable {
    public final NovelTabManager manager;
    public final NovelTab tab;

    public TabLoadTask(NovelTabManager manager, NovelTab tab) {
        this.manager = manager;
        this.tab = tab;
    }

    @Override
    public void run() {
        this.manager.loadTab(this.tab);
    }
}
