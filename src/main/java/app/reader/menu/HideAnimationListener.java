/*
 * Animation listener for the menu hide animation: when the animation ends, the menu's content view
 * is taken out of layout and its animation cleared.
 */
package app.reader.menu;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.view.BMenuView;

public class HideAnimationListener implements Animation.AnimationListener {
    public final BMenuView menuView;

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

    public HideAnimationListener(BMenuView bMenuView) {
        this.menuView = bMenuView;
    }

    public void onAnimationEnd(Animation animation) {
        View view = BMenuView.getContentView(this.menuView);
        if (view != null) {
            // GONE also frees the content view's layout space; a null content view leaves nothing
            // to do.
            view.setVisibility(View.GONE);
            BMenuView.getContentView(this.menuView).clearAnimation();
        }
    }
}
