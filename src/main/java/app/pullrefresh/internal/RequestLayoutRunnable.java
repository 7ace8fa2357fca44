/*
 * Asks the refresh view for a new layout pass when run, so the request can be posted to run later
 * rather than made inline.
 */
package app.pullrefresh.internal;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;

public class RequestLayoutRunnable implements Runnable {

  public final PullToRefreshBase refreshView;

  public RequestLayoutRunnable(PullToRefreshBase refreshView) {
    this.refreshView = refreshView;
  }

  @Override
  public void run() {
    refreshView.requestLayout();
  }
}
