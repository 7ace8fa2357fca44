/*
 * Drives a BMenuView through an animation. At the start it sets the state to Animation and shows
 * the content view. At the end it sets the state to Show, clears the content view's animation and
 * the animating flag, and calls onMenuDismiss on the menu listener.
 */
package app.reader.menu;

import android.view.View;
import android.view.animation.Animation;

import app.reader.action.ReaderMenuListener;
import com.baidu.searchbox.reader.view.BMenuView;

/**
 * Animation listener for BMenuView.
 * Manages state transitions when the reader menu animation starts and ends.
 */
public class MenuViewAnimationListener implements Animation.AnimationListener {

    public final BMenuView menuView;

    public MenuViewAnimationListener(BMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        BMenuView.setMenuState(menuView, BMenuView.MenuState.Animation);
        BMenuView.getContentView(menuView).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        BMenuView.setMenuState(menuView, BMenuView.MenuState.Show);
        BMenuView.getContentView(menuView).clearAnimation();
        BMenuView.setAnimating(menuView, false);
        // The listener is cast to ReaderMenuListener, so a listener of any other type throws
        // ClassCastException here.
        if (BMenuView.getMenuListener(menuView) != null) {
            ((ReaderMenuListener) BMenuView.getMenuListener(menuView)).onMenuDismiss();
        }
    }
}
