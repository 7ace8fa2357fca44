/*
 * Resets the header of the refresh view held by the DelayedRefreshRunnable that created this
 * runnable: first its header state, then its header layout state to RESET.
 */
package app.pullrefresh.internal;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;

/**
 * 用于重置刷新状态
 */
public class ResetRefreshRunnable implements Runnable {
  public final DelayedRefreshRunnable delayedRefresh;

  public ResetRefreshRunnable(DelayedRefreshRunnable delayedRefreshRunnable) {
    delayedRefresh = delayedRefreshRunnable;
  }

  @Override
  public void run() {
    PullToRefreshBase.resetHeaderState(delayedRefresh.refreshView, true);
    PullToRefreshBase.getHeaderLayout(delayedRefresh.refreshView).setState(PullState.RESET);
  }
}
