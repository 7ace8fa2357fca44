/*
 * Starts a refresh on the view and schedules a header reset after the view's refresh delay.
 */
package app.pullrefresh.internal;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;

/**
 * 执行刷新，并延迟重置刷新状态
 */
public class DelayedRefreshRunnable implements Runnable {
  public final PullToRefreshBase refreshView;

  public DelayedRefreshRunnable(PullToRefreshBase refreshView) {
    this.refreshView = refreshView;
  }

  @Override
  public void run() {

    //延迟重置刷新状态
    refreshView.postDelayed(
        new ResetRefreshRunnable(this),
        refreshView.getRefreshDelay()
    );

    // The reset is posted before performRefresh, so its delay counts from the start of the
    // refresh, not from when it returns.
    refreshView.performRefresh();
  }
}
