package app.pullrefresh.internal;

import android.animation.ValueAnimator;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.RefreshingAnimView;

public class RefreshingAnimProgressListener implements ValueAnimator.AnimatorUpdateListener {

  public final RefreshingAnimView view;

  public RefreshingAnimProgressListener(RefreshingAnimView view) {
    this.view = view;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // Passes the animated float unchanged to setBoyLoveValue. The animator must produce Float
    // values, or the cast fails.
    float animatedValue = (float) animation.getAnimatedValue();
    RefreshingAnimView.setBoyLoveValue(view, animatedValue);
  }
}
