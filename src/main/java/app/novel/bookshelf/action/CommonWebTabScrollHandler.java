/*
 * Listener that turns pull-to-refresh on or off for a common web tab, based on the value it
 * receives.
 */
package app.novel.bookshelf.action;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;

import app.ad.inner.ui.browser.AbstractSizeListener;

public class CommonWebTabScrollHandler extends AbstractSizeListener {
    public final NovelCommonWebTab tab;

    public CommonWebTabScrollHandler(NovelCommonWebTab tab) {
        this.tab = tab;
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        boolean enable;
        PullToRefreshBase refreshView;
        // Zero or below enables pull-to-refresh and any positive value disables it, so 0 enables
        // and 5 disables.
        if (visibility <= 0) {
            refreshView = NovelCommonWebTab.getRefreshView(this.tab);
            enable = true;
        } else {
            refreshView = NovelCommonWebTab.getRefreshView(this.tab);
            enable = false;
        }
        refreshView.setRefreshEnabled(enable);
    }
}
