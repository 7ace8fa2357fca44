/*
 * Runnable that, when run, passes the stored haveLoad flag to setLoadingFooter on the given
 * pull-to-refresh list, so the footer change can be posted and applied later.
 */
package app.novel.detail;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshListView;

public class DelayedRefreshTask implements Runnable {
    public DelayedRefreshTask(DiscoveryNovelCommentActivity discoveryNovelCommentActivity, PullToRefreshListView listView, boolean haveLoad) {
        this.listView = listView;
        this.haveLoad = haveLoad;
    }

    public final PullToRefreshListView listView;
    public final boolean haveLoad;

    @Override
    public void run() {
        this.listView.setLoadingFooter(this.haveLoad);
    }
}
