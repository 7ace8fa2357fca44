/*
 * Runnable that applies a stored flag to the pull-to-refresh list's refresh-enabled state when
 * run. This lets the change wait until the task executes.
 */
package app.discovery.novel;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshListView;

public class PullListRefreshTask implements Runnable {
    /**
     * The value passed to setRefreshEnabled.
     */
    public final boolean refreshing;
    public final PullToRefreshListView view;

    public PullListRefreshTask(DiscoveryNovelCommentActivity activity, PullToRefreshListView view, boolean refreshing) {
        this.view = view;
        this.refreshing = refreshing;
    }

    public void run() {
        this.view.setRefreshEnabled(this.refreshing);
    }
}
