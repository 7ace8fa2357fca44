/*
 * Drives the end of the detail view's hide animation: the start callback switches off the
 * animation flags on the view and the activity, and the end callback removes the view and notifies
 * the activity.
 */
package app.novel.detail;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class DetailAnimationListener implements Animation.AnimationListener {

    public final DiscoveryNovelDetailActivity activity;

    public DetailAnimationListener(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        DiscoveryNovelDetailActivity.getDetailView(activity).setAnimationEnabled(false);
        DiscoveryNovelDetailActivity.setPageAnimating(activity, false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The view is made GONE and its animation cleared before onHideAnimationEnd runs, so the
        // activity callback already sees the hidden view.
        DiscoveryNovelDetailActivity.getDetailView(activity).setVisibility(View.GONE);
        DiscoveryNovelDetailActivity.getDetailView(activity).clearAnimation();
        activity.onHideAnimationEnd();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
