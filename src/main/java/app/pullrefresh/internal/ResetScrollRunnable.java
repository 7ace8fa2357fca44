/*
 * Resets the refresh view's header state, then sets its footer layout, not its header layout, to
 * RESET.
 */
package app.pullrefresh.internal;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;

public class ResetScrollRunnable implements Runnable {
  public final PullToRefreshBase refreshView;

  public ResetScrollRunnable(PullToRefreshBase refreshView) {
    this.refreshView = refreshView;
  }

  @Override
  public void run() {
    PullToRefreshBase.resetHeaderState(refreshView, true);
    PullToRefreshBase.getFooterLayout(refreshView).setState(PullState.RESET);
  }
}
