/*
 * Maps the animator's fraction onto a loading progress in three linear pieces, then redraws the
 * view. The first 40% of the time covers progress 0 to 0.25, the middle 20% covers 0.25 to 0.75,
 * and the last 40% covers 0.75 to 1.
 */
package app.pullrefresh.internal;

import android.animation.ValueAnimator;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.LoadingAnimView;

public class LoadingAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final LoadingAnimView loadingView;

  public LoadingAnimUpdateListener(LoadingAnimView view) {
    this.loadingView = view;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    float value = (float) animation.getAnimatedValue();
    if (value < 0.4F) {
      float v = value / 0.4F * 0.25F;
      LoadingAnimView.setProgress(loadingView, v);
    } else if (value < 0.6F) {
      // Example: a value of 0.5 gives (0.1 / 0.2) * 0.5 + 0.25 = 0.5, so progress moves fastest in
      // this middle band.
      float v = (value - 0.4F) / 0.2F * 0.5F + 0.25F;
      LoadingAnimView.setProgress(loadingView, v);
    } else {
      float v = (value - 0.6F) / 0.4F * 0.25F + 0.75F;
      LoadingAnimView.setProgress(loadingView, v);
    }
    // postInvalidate queues a redraw and can be called off the UI thread.
    loadingView.postInvalidate();
  }
}
