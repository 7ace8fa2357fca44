/*
 * Moves the header's content view vertically to each animated value, so an integer ValueAnimator
 * drives the translation directly.
 */
package app.pullrefresh.internal;

import android.animation.ValueAnimator;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.HeaderLoadingLayout;

public class HeaderTranslateListener implements ValueAnimator.AnimatorUpdateListener {
  public final HeaderLoadingLayout layout;

  public HeaderTranslateListener(HeaderLoadingLayout layout) {
    this.layout = layout;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // The animator must produce Integer values; a Float would fail this unboxing cast.
    int value = (int) animation.getAnimatedValue();
    HeaderLoadingLayout.getContentView(layout).setTranslationY(value);
  }
}
