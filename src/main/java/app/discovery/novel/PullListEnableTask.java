/*
 * Runnable that applies a stored flag to the pull-to-refresh list's load-enabled state when run.
 * This lets the change wait until the task executes.
 */
package app.discovery.novel;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshListView;

public class PullListEnableTask implements Runnable {
    /**
     * The value passed to setLoadEnabled.
     */
    public final boolean refreshing;
    public final PullToRefreshListView view;

    public PullListEnableTask(DiscoveryNovelCommentActivity activity, PullToRefreshListView view, boolean refreshing) {
        this.view = view;
        this.refreshing = refreshing;
    }

    public void run() {
        this.view.setLoadEnabled(this.refreshing);
    }
}
