/*
 * Chains the refreshing animation onto another one. When the animation this listens to ends, it
 * starts the view's refresh animation with 750 ms. The start and repeat overrides only call the
 * adapter's empty defaults, so they add nothing.
 */
package app.pullrefresh.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.RefreshingAnimView;

public class RefreshingAnimEndListener extends AnimatorListenerAdapter {
  public final RefreshingAnimView view;

  public RefreshingAnimEndListener(RefreshingAnimView view) {
    this.view = view;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    super.onAnimationStart(animation);
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    // Once the flip ends, the refresh loop starts with a 750 ms period.
    RefreshingAnimView.startRefreshAnimation(view, 750L);
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
    super.onAnimationRepeat(animation);
  }
}
