package app.novel.bookshelf.action;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;

/**
 * Runnable that refreshes the given tab directly, with the flag set to true.
 */
public class CommonWebTabReloadTask implements Runnable {
    public final NovelCommonWebTab tab;

    public CommonWebTabReloadTask(NovelCommonWebTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        NovelCommonWebTab.refresh(this.tab, true);
    }
}
