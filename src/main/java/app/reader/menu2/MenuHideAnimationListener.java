/*
 * Moves the menu through a hide animation. On start it marks the menu as animating and hides the
 * mask view at once. On end it marks the menu hidden and calls the menu's animation-finished hook.
 */
package app.reader.menu2;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.litereader.view.litemenu.NABaseMenuView;

public class MenuHideAnimationListener implements Animation.AnimationListener {
  public final NABaseMenuView menuView;
  public MenuHideAnimationListener(NABaseMenuView menuView) {
      this.menuView = menuView;
  }
  @Override
  public void onAnimationEnd(Animation animation) {
      NABaseMenuView.setState(menuView, NABaseMenuView.MenuState.OnHide);
      NABaseMenuView.onAnimationFinished(menuView);
  }
  @Override
  public void onAnimationRepeat(Animation animation) {
      // Cancelling on repeat stops a repeating animation after its first pass.
      animation.cancel();
  }

  @Override
  public void onAnimationStart(Animation animation) {
      NABaseMenuView.setState(menuView, NABaseMenuView.MenuState.OnAnimation);
      // Unlike the show listener, there is no null check here, so the mask view must exist.
      NABaseMenuView.getMaskView(menuView).setVisibility(View.INVISIBLE);
  }
}
