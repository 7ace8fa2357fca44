/*
 * Runnable that resets the given pull-to-refresh list when run, so the reset can be posted to a
 * handler or view instead of done inline.
 */
package app.novel.detail;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshListView;

public class ListRefreshTask implements Runnable {
    public ListRefreshTask(DiscoveryNovelCommentActivity discoveryNovelCommentActivity, PullToRefreshListView listView) {
        this.listView = listView;
    }

    public final PullToRefreshListView listView;

    @Override
    public void run() {
        this.listView.reset();
    }
}
