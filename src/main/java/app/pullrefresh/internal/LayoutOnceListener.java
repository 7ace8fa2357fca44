/*
 * Runs the refresh view's initial layout on the first global layout pass after this listener is
 * registered, then unregisters itself from the view tree observer.
 */
package app.pullrefresh.internal;

import android.view.ViewTreeObserver;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;

public class LayoutOnceListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final PullToRefreshBase refreshView;

  public LayoutOnceListener(PullToRefreshBase refreshView) {
    this.refreshView = refreshView;
  }

  @Override
  public void onGlobalLayout() {
    PullToRefreshBase.performInitialLayout(refreshView);

    // Remove the observer, so that this is only called once
    refreshView.getViewTreeObserver()
        .removeGlobalOnLayoutListener(this);

  }
}
