/*
 * Scrolls the refresh view to minus the header's content size, either over 300 ms or at once, and
 * then posts an optional follow-up runnable.
 */
package app.pullrefresh.internal;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;

public class ScrollToTopRunnable implements Runnable {
  public final boolean smooth;
  public final PullToRefreshBase refreshView;
  public final Runnable afterScroll;

  public ScrollToTopRunnable(PullToRefreshBase refreshView, boolean smooth, Runnable runnable) {
    this.refreshView = refreshView;
    this.smooth = smooth;
    afterScroll = runnable;
  }

  @Override
  public void run() {

    // Example: a header content size of 150 gives a target scroll of -150.
    int scrollValue = -PullToRefreshBase.getHeaderLayout(refreshView).getContentSize();
    int duration = smooth ? 300 : 0;

    // Any running scroll is stopped before the new one starts.
    refreshView.stopScroll();

    PullToRefreshBase.smoothScrollTo(refreshView, scrollValue, duration);

    if (afterScroll != null) {
      refreshView.post(afterScroll);
    }
  }
}
