/*
 * Cleans up after the menu is hidden by an animation. It resets the menu's state when the
 * animation starts and again when it ends. At the end it marks the menu hidden, hides the mask and
 * runs the hidden callback.
 */
package app.reader.menu2;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.litereader.view.litemenu.NABaseMenuView;

public class MenuHideCleanupListener implements Animation.AnimationListener {
    public final NABaseMenuView menuView;

    public MenuHideCleanupListener(NABaseMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        NABaseMenuView.setState(menuView, NABaseMenuView.MenuState.OnHide);
        NABaseMenuView.getMaskView(menuView).setVisibility(View.INVISIBLE);
        // The hidden callback runs after the state and mask are updated, so it sees the menu
        // already hidden.
        menuView.onMenuHidden();
        menuView.resetMenuState();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Limits a repeating animation to one pass.
        animation.cancel();
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The reset runs here and again at the end, so the menu starts and finishes the animation
        // in its reset state.
        menuView.resetMenuState();
    }
}
