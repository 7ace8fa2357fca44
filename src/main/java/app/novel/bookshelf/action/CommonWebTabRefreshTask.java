/*
 * Runnable that shows the refresh tip as a success on the tab held by the given web tab load task.
 */
package app.novel.bookshelf.action;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;

public class CommonWebTabRefreshTask implements Runnable {
    public final WebTabLoadTask loadTask;

    public CommonWebTabRefreshTask(WebTabLoadTask task) {
        this.loadTask = task;
    }

    @Override
    public void run() {
        NovelCommonWebTab.showRefreshTip(this.loadTask.tab, true);
    }
}
