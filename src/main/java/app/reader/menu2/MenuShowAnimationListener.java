/*
 * Moves the menu through a show animation. On start it marks the menu as animating and shows the
 * mask view if there is one. On end it marks the menu shown and calls the animation-finished hook.
 * This mirrors the hide listener.
 */
package app.reader.menu2;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.litereader.view.litemenu.NABaseMenuView;

public class MenuShowAnimationListener implements Animation.AnimationListener {
  public final NABaseMenuView menuView;
  public MenuShowAnimationListener(NABaseMenuView menuView) {
      this.menuView = menuView;
  }
  @Override
  public void onAnimationEnd(Animation animation) {
      NABaseMenuView.setState(menuView, NABaseMenuView.MenuState.OnShow);
      NABaseMenuView.onAnimationFinished(menuView);
  }
  @Override
  public void onAnimationRepeat(Animation animation) {
      // Cancelling on repeat keeps a repeating show animation to a single pass.
      animation.cancel();
  }

  @Override
  public void onAnimationStart(Animation animation) {
      NABaseMenuView.setState(menuView, NABaseMenuView.MenuState.OnAnimation);
      // The mask may be absent, and in that case the show proceeds without it.
      if(NABaseMenuView.getMaskView(menuView) != null) {
          NABaseMenuView.getMaskView(menuView).setVisibility(View.VISIBLE);
      }
  }
}
