package app.reader.menu;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.view.MainMenuView;

/**
 * Animation listener for MainMenuView.
 * Shows the panel when the animation starts and calls onHideFinished when it ends.
 */
public class MainMenuAnimationListener implements Animation.AnimationListener {

    public final MainMenuView menuView;

    public MainMenuAnimationListener(MainMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The panel view may be null; it is made visible only when present.
        if (MainMenuView.getPanelView(menuView) != null) {
            MainMenuView.getPanelView(menuView).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs on every end of whatever animation this listener is attached to.
        MainMenuView.onHideFinished(menuView);
    }
}
