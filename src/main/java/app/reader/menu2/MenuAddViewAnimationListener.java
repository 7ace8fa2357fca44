/*
 * When an animation ends, puts the menu's content view back into the menu layout. The start and
 * repeat callbacks do nothing.
 */
package app.reader.menu2;

import android.view.animation.Animation;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

public class MenuAddViewAnimationListener implements Animation.AnimationListener {
  public final NADefaultMenuView menuView;
  public MenuAddViewAnimationListener(NADefaultMenuView menuView) {
      this.menuView = menuView;
  }
  @Override
  public void onAnimationEnd(Animation animation) {
      // Index 0 makes the content the first child, so later children draw above it. Android throws
      // if the content still has a parent at this point.
      NADefaultMenuView.getMenuLayout(menuView).addView(NADefaultMenuView.getMenuContent(menuView), 0);
  }
  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }
}
