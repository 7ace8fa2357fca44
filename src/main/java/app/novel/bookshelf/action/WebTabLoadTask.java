/*
 * Posts a new CommonWebTabRefreshTask built around this task through CursorCloser.post. The web
 * tab is kept in a final field so the refresh task can reach it.
 */
package app.novel.bookshelf.action;

import app.ad.inner.widget.novel.reader.CursorCloser;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;

/**
 * Posts a CommonWebTabRefreshTask for the web tab.
 */
public class WebTabLoadTask implements Runnable {
    public final NovelCommonWebTab tab;

    public WebTabLoadTask(NovelCommonWebTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        CursorCloser.post(new CommonWebTabRefreshTask(this));
    }
}
