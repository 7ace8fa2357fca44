/*
 * Animation listener that hides the given content view once its animation ends; start and repeat
 * events are ignored.
 */
package app.novel.lastpage;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.discovery.novel.view.lastpage.LastPageContentView;

public class LastPageHideListener implements Animation.AnimationListener {
    public final LastPageContentView view;

    public LastPageHideListener(LastPageContentView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE takes the view out of layout, and clearAnimation detaches the finished animation
        // from it.
        view.setVisibility(View.GONE);
        view.clearAnimation();
    }

}
