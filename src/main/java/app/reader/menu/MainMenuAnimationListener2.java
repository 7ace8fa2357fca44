/*
 * When the main menu's animation ends, hides the menu's content view and clears the finished
 * animation from it. Start and repeat events are ignored.
 */
package app.reader.menu;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.view.MainMenuView;

public class MainMenuAnimationListener2 implements Animation.AnimationListener {
    public final MainMenuView menuView;

    public MainMenuAnimationListener2(MainMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Nothing happens if the menu has no content view at that point.
        if (MainMenuView.getContentView(this.menuView) != null) {
            MainMenuView.getContentView(this.menuView).setVisibility(View.GONE);
            MainMenuView.getContentView(this.menuView).clearAnimation();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
