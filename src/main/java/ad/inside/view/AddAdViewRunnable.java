/*
 * Attaches the canvas controller's ad view to the reader's page ad root and makes the root
 * visible. It then syncs the banner and starts the controller's refresh task. Nothing happens when
 * the root or the ad view is missing.
 */
package ad.inside.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import app.reader.menu.ReaderHelper;
import app.reader.tail.DanmuGuideManager;
import app.reader.tail.ReaderLog;

import org.geometerplus.android.fbreader.FBReader;

public class AddAdViewRunnable implements Runnable {

    public final CanvasAdController controller;
    
    public final FBReader reader;

    public AddAdViewRunnable(CanvasAdController controller,FBReader reader) {
        this.controller = controller;
        this.reader=reader;
    }
    
    
    @Override
    public void run() {
        //add to root
        RelativeLayout adRoot =reader.getPageAdRoot();
        if (adRoot != null && controller.adView != null) {
            DanmuGuideManager.getInstance().clearGuides();
            // The view is already the root's only child, so the root is just re-shown and the
            // banner sync and refresh below are skipped.
            if (adRoot.getChildCount() == 1 && adRoot.getChildAt(0) == controller.adView) {
                adRoot.setVisibility(View.VISIBLE);
                return;
            }

            adRoot.removeAllViews();
            ReaderLog.debugWithTag("adinside","adRoot.removeAllViews(); ");
            // The view is detached from any other parent first, since a view can have only one
            // parent and addView would throw; AdapterView parents are skipped because AdapterView
            // does not support removeView.
            if (controller.adView.getParent() != null
                    && !AdapterView.class.isInstance(controller.adView.getParent())) {
                ((ViewGroup)controller.adView.getParent()).removeView(controller.adView);
                ReaderLog.debugWithTag("adinside","adRoot.removeView(mAdView) = "+controller.adView);
            }
            ReaderHelper.callDanmuFunc("setCurPageId", controller.adToken);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            adRoot.addView(controller.adView, lp);
            ReaderLog.debugWithTag("adinside","adRoot.addView(); ");

            adRoot.setVisibility(View.VISIBLE);
            // The banner follows the canvas decision: showAd(0) when the ad should show and the
            // banner is not already idle, otherwise showAd(3).
            if (controller.shouldShowAd()) {
                if (!BannerAdController.getInstance().isIdle()) {
                    BannerAdController.getInstance().showAd(0);
                }
            } else {
                BannerAdController.getInstance().showAd(3);
            }
            if (controller.refreshTask != null) {
                // A zero delay still queues the refresh task on the view's handler, so it runs
                // after this method has finished adding the view.
                controller.adView.postDelayed(controller.refreshTask, 0);
            }
        }
    }

}
