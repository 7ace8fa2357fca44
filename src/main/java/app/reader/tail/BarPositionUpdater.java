/*
 * Repositions the reader's tail layout, when it is visible, between two anchors: just above the ad
 * root view with a small bottom margin, or pinned to the bottom of its parent with a larger one.
 * The above flag, fixed at construction, picks the anchor each time run executes. Nothing changes
 * if there is no reader, the tail is not visible, or its layout params are not RelativeLayout
 * params.
 */
package app.reader.tail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.model.DimenHelper;
import app.reader.menu.ReaderHelper;

public class BarPositionUpdater implements Runnable {
    public final boolean above;

    public BarPositionUpdater(DanmuGuideManager server, boolean above) {
        this.above = above;
    }

    @Override
    public void run() {
        FBReader fbReader = ReaderHelper.getFBReader();
        if (fbReader != null) {
            RelativeLayout footerLayout = fbReader.getTailLayout();
            if (footerLayout.getVisibility() == View.VISIBLE) {
                ViewGroup.LayoutParams params = footerLayout.getLayoutParams();
                if (params instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams layoutParams =
                            (RelativeLayout.LayoutParams) params;
                    if (above) {
                        RelativeLayout bottomBar = fbReader.getAdRoot();
                        // Rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM, which the other branch
                        // sets; it is dropped so the view is not pinned to the bottom and placed
                        // above the bar at the same time.
                        layoutParams.removeRule(12);
                        layoutParams.setMargins(
                                layoutParams.leftMargin,
                                0,
                                0,
                                DimenHelper.AdConstants.dimenToPx(
                                        R.dimen.dimen_2_5dp));
                        layoutParams.addRule(RelativeLayout.ABOVE, bottomBar.getId());
                    } else {
                        // Rule 2 is RelativeLayout.ABOVE, mirroring the removal in the other
                        // branch.
                        layoutParams.removeRule(2);
                        layoutParams.setMargins(
                                layoutParams.leftMargin,
                                0,
                                0,
                                DimenHelper.AdConstants.dimenToPx(
                                        R.dimen.dimen_7_5dp));
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    // Setting the params back makes the view request a new layout with the changed
                    // rules.
                    footerLayout.setLayoutParams(layoutParams);
                    footerLayout.invalidate();
                }
            }
        }
    }
}
