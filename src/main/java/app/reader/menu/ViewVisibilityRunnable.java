/*
 * Shows or hides the container of the reading time bar. When showing it, the runnable also sets
 * the container's bottom margin. The margin is the 7dp dimension by default. It becomes the banner
 * height plus the 2dp dimension when the banner controller is hidden, or when the reader is
 * active, a legal banner can show and the banner controller is idle.
 */
package app.reader.menu;

import android.view.View;
import android.widget.RelativeLayout;

import app.reader.model.DimenHelper;
import app.reader.view.page.ShiftPageViewController;
import ad.inside.view.BannerAdController;

import com.example.novelaarmerge.R;

public class ViewVisibilityRunnable implements Runnable {
    public final ReadingTimeBar readingTimeBar;
    public final boolean visible;

    public ViewVisibilityRunnable(ReadingTimeBar readingTimeBar, boolean visible) {
        this.readingTimeBar = readingTimeBar;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (this.readingTimeBar.container == null) {
            return;
        }
        // Hiding uses INVISIBLE, so the bar keeps its layout space, and its margin is left as it
        // was.
        if (!this.visible) {
            this.readingTimeBar.container.setVisibility(View.INVISIBLE);
            return;
        }
        this.readingTimeBar.container.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.readingTimeBar.container.getLayoutParams();
        int defaultMargin = DimenHelper.AdConstants.getDimenPx(R.dimen.dimen_7dp);
        // newMargin is only a 1 or 0 flag that picks which margin to use, not a pixel value.
        int newMargin = (BannerAdController.getInstance().isHidden() || (ShiftPageViewController.isReaderActive() && ReaderHelper.canShowLegalBanner() && BannerAdController.getInstance().isIdle())) ? 1 : 0;
        if (newMargin != 0) {
            // Example: a banner height of 150 px plus a 2dp dimension of 6 px gives a bottom
            // margin of 156 px.
            defaultMargin = ReaderHelper.getBannerHeight() + DimenHelper.AdConstants.getDimenPx(R.dimen.dimen_2dp);
        }
        layoutParams.setMargins(0, 0, 0, defaultMargin);
        this.readingTimeBar.container.setLayoutParams(layoutParams);
    }
}
