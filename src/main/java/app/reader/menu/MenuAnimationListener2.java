/*
 * Listener for the menu's show animation: at start it marks the menu Animation and makes its
 * content visible; at end it marks it Show, clears the content animation, drops the animating flag
 * and calls onMenuShown.
 */
package app.reader.menu;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.view.BMenuView;

public class MenuAnimationListener2 implements Animation.AnimationListener {

    public final BMenuView menuView;

    public MenuAnimationListener2(BMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        BMenuView.setMenuState(menuView, BMenuView.MenuState.Show);
        View contentView = BMenuView.getContentView(menuView);
        // Unlike onAnimationStart, there is no null check here, so the content view must exist
        // when the animation ends.
        contentView.clearAnimation();
        BMenuView.setAnimating(menuView, false);
        menuView.onMenuShown();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        BMenuView.setMenuState(menuView, BMenuView.MenuState.Animation);
        View contentView = BMenuView.getContentView(menuView);
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }
}
