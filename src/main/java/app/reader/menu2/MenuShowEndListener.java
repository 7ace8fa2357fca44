/*
 * Prepares the menu when a show animation starts and marks it shown when the animation ends.
 * Unlike the other show listener, it never enters the animating state.
 */
package app.reader.menu2;

import android.view.animation.Animation;

import com.baidu.searchbox.reader.litereader.view.litemenu.NABaseMenuView;

public class MenuShowEndListener implements Animation.AnimationListener {
    public final NABaseMenuView menuView;
    public MenuShowEndListener(NABaseMenuView menuView) {
        this.menuView = menuView;
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        // No finished hook is called here; only the state changes.
        NABaseMenuView.setState(menuView, NABaseMenuView.MenuState.OnShow);
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // prepareShow runs before any frame of the animation is drawn.
        menuView.prepareShow();
    }
}
