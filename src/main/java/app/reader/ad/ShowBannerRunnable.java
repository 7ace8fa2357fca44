/*
 * Refreshes the ad view container inside the owner's ad root view, then shows the cover and video
 * controls. The refresh is skipped when there is no root view, but the cover and controls are
 * shown either way.
 */
package app.reader.ad;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.novelaarmerge.R;

import app.ad.inner.widget.sub.action.handlers.NovelAdInnerCoverController;
import app.ad.inner.widget.sub.action.callback.AdVideoController;
import app.anim.layer.AdViewFactory;

public class ShowBannerRunnable implements Runnable {
    public final AdLifecycleListener owner;

    public ShowBannerRunnable(AdLifecycleListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        RelativeLayout rootView = owner.owner.adRootView;
        if (rootView != null) {
            AdViewFactory.refreshSingleChild((ViewGroup) rootView.findViewById(R.id.ad_view_container));
        }
        NovelAdInnerCoverController.handleCoverVisibility(true);
        AdVideoController.setControlsVisible(true);
    }
}
