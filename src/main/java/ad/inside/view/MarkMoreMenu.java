/*
 * Moves the banner controller's ad view into the reader activity's ad root so that it fills the
 * root. It then shows the root and sets the banner to state 0. Nothing happens when the root or
 * the ad view is null.
 */
package ad.inside.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

/**
 * Runnable to attach the banner ad view to the reader layout
 */
public class MarkMoreMenu implements Runnable {

    public final BannerAdController bannerController;
    public final FBReader readersActivity;

    public MarkMoreMenu(BannerAdController controller, FBReader fBReader) {
        bannerController = controller;
        readersActivity = fBReader;
    }

    public void run() {
        RelativeLayout menuLayout = readersActivity.getAdRoot();
        if (menuLayout != null && bannerController.adView != null) {
            // A layer type of 1 is View.LAYER_TYPE_SOFTWARE.
            bannerController.adView.setLayerType(1, null);
            menuLayout.removeAllViews();
            View child = bannerController.adView;
            // A view with a parent makes addView throw, so it is detached first. AdapterView
            // parents are skipped because their removeView throws.
            if (child.getParent() != null && !(child.getParent() instanceof AdapterView)) {
                ViewGroup parent = (ViewGroup) child.getParent();
                parent.removeView(child);
            }
            // The -1 values are MATCH_PARENT, so the ad fills the root in both directions.
            RelativeLayout.LayoutParams LayoutParams = new RelativeLayout.LayoutParams(-1, -1);
            menuLayout.addView(bannerController.adView, LayoutParams);
            menuLayout.setVisibility(View.VISIBLE);
            bannerController.ensureBannerReady();
            bannerController.setBannerState(0);
        }
    }
}
