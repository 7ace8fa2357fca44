/*
 * Drives the activity's detail panel through an animation. On start it makes the panel view
 * visible. On end it marks the panel visible, clears the finished animation and resets its offset
 * to zero, and only then tells the activity the animation is over.
 */
package app.novel.detail;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class DetailPanelAnimationListener implements Animation.AnimationListener {
    public final DiscoveryNovelDetailActivity activity;

    public DetailPanelAnimationListener(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    @SuppressLint({"PrivateResource"})
    public void onAnimationEnd(Animation animation) {
        DiscoveryNovelDetailActivity.getDetailPanel(this.activity).setPanelVisible(true);
        DiscoveryNovelDetailActivity.getDetailPanel(this.activity).clearAnimation();
        DiscoveryNovelDetailActivity.getDetailPanel(this.activity).setPanelOffset(0);
        // The activity callback comes last, so the panel's state is already final when the
        // activity reacts.
        this.activity.onDetailAnimationEnd();
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
        DiscoveryNovelDetailActivity.getDetailPanel(this.activity).setVisibility(View.VISIBLE);
    }
}
