/*
 * Runnable that, when run, sets a pull-to-refresh list's has-more-data flag to the value captured
 * at construction, so the change is applied wherever and whenever the runnable is posted.
 */
package app.novel.detail;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshListView;

public class SetHasMoreDataRunnable implements Runnable {
    public final PullToRefreshListView listView;
    public final boolean hasMoreData;

    public SetHasMoreDataRunnable(DiscoveryNovelCommentActivity discoveryNovelCommentActivity, PullToRefreshListView listView, boolean hasMoreData) {
        this.listView = listView;
        this.hasMoreData = hasMoreData;
    }

    @Override
    public void run() {
        this.listView.setHasMoreData(this.hasMoreData);
    }
}
