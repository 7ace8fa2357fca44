package app.novel.bookshelf.action;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;

/**
 * Runnable that shows the given tab's refresh tip as a success.
 */
public class CommonWebTabReloadTask implements Runnable {
    public final NovelCommonWebTab tab;

    public CommonWebTabReloadTask(NovelCommonWebTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        NovelCommonWebTab.showRefreshTip(this.tab, true);
    }
}
