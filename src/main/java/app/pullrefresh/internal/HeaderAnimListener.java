/*
 * Animator listener for the header's content view. On start it moves the content back to zero
 * translation and makes it visible. On end it posts endRunnable to the layout with an 800 ms
 * delay. Cancel and repeat do nothing here.
 */
package app.pullrefresh.internal;

import android.animation.Animator;
import android.view.View;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.HeaderLoadingLayout;

public class HeaderAnimListener implements Animator.AnimatorListener {
  public final Runnable endRunnable;
  public final HeaderLoadingLayout layout;

  public HeaderAnimListener(HeaderLoadingLayout layout, Runnable endRunnable) {
    this.layout = layout;
    this.endRunnable = endRunnable;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    HeaderLoadingLayout.getContentView(layout).setTranslationY(0);
    HeaderLoadingLayout.getContentView(layout).setVisibility(View.VISIBLE);
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    layout.postDelayed(endRunnable, 800);
  }

  @Override
  public void onAnimationCancel(Animator animation) {
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
  }
}
