/*
 * Forwards each animated float value unchanged to the view's follow progress, so the animator's
 * output drives it directly.
 */
package app.pullrefresh.internal;

import android.animation.ValueAnimator;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.RefreshingAnimView;

public class RefreshingAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  public final RefreshingAnimView view;

  public RefreshingAnimUpdateListener(RefreshingAnimView view) {
    this.view = view;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // The animator must produce Float values, or this cast fails.
    float animatedValue = (float) animation.getAnimatedValue();
    RefreshingAnimView.setFollowProgress(view, animatedValue);
  }
}
