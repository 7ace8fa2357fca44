/*
 * Advances a frame counter on the view each time the animation repeats. Once the counter passes
 * the limit read from getDetailPageUrl, it wraps back to 1. Start and end only defer to the
 * adapter.
 */
package app.pullrefresh.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.RefreshingAnimView;

public class RefreshingAnimRepeatListener extends AnimatorListenerAdapter {
  public final RefreshingAnimView view;

  public RefreshingAnimRepeatListener(RefreshingAnimView view) {
    this.view = view;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    super.onAnimationStart(animation);
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
    super.onAnimationRepeat(animation);
    RefreshingAnimView.getAndIncrementIsPlaying(view);

    // Example: with a limit of 3 and the counter at 3, the increment makes 4, which is above 3, so
    // the counter returns to 1. The counter thus cycles from 1 to 3.
    if (RefreshingAnimView.getIsPlaying(view)
        > RefreshingAnimView.getDetailPageUrl(view)) {//重置到第一帧
      view.isPlaying = 1;
    }
  }
}
