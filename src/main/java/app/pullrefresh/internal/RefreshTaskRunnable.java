/*
 * Calls the refresh handler's onRefresh with the refresh view when run, so the refresh can be
 * posted to run later.
 */
package app.pullrefresh.internal;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;

/**
 * 执行的下拉刷新任务
 */
public class RefreshTaskRunnable implements Runnable {
  public final PullToRefreshBase refreshView;

  public RefreshTaskRunnable(PullToRefreshBase refreshView) {
    this.refreshView = refreshView;
  }

  @Override
  public void run() {
    PullToRefreshBase.getRefreshHandler(refreshView).onRefresh(refreshView);
  }
}
