/*
 * Moves the chapter-tail container into the reader's chapter-tail layout and shows it. The shift
 * state is always cleared first, and the task returns without further changes if there is no
 * container or no layout. Otherwise it sizes and positions the layout from the current page,
 * reattaches the container, schedules the impression task and reports ad state 0.
 */
package ad.inside.view;

import android.view.View;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.model.DimenHelper.AdConstants;

public class ReaderLayoutShowTask implements Runnable {

    public final ChapterTailAd tailAd;
    public final FBReader reader;

    public ReaderLayoutShowTask(ChapterTailAd tailAd, FBReader reader) {
        this.tailAd = tailAd;
        this.reader = reader;
    }

    @Override
    public void run() {
        tailAd.isShifted = false;
        tailAd.shiftOffset = 0;
        if (tailAd.tailContainer == null) return;
        RelativeLayout overlay = reader.getChapterTailLayout();
        if (overlay == null) return;
        overlay.removeAllViews();
        // The height and top margin are written into the layout's existing params, which are
        // applied again after the container is added.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) overlay.getLayoutParams();
        tailAd.tailOffset = tailAd.computeTailOffset(AdConstants.getCurrentPage());
        params.height = tailAd.getAdViewHeight();
        int topMargin = tailAd.topMarginFor(tailAd.computeAdHeight(AdConstants.getCurrentPage()));
        params.setMargins(0, topMargin, 0, 0);
        // The container is detached from any earlier RelativeLayout parent, because addView throws
        // if the child already has a parent.
        if (tailAd.tailContainer != null && tailAd.tailContainer.getParent() != null
                && tailAd.tailContainer.getParent() instanceof RelativeLayout) {
            ((RelativeLayout) tailAd.tailContainer.getParent()).removeView(tailAd.tailContainer);
        }
        if (tailAd.tailContainer != null) {
            overlay.addView(tailAd.tailContainer);
            overlay.setVisibility(View.VISIBLE);
            overlay.setLayoutParams(params);
            if (tailAd.impressionTask != null) {
                // impressionTask runs 200 ms after the container is attached.
                tailAd.tailContainer.postDelayed(tailAd.impressionTask, 200);
            }
            tailAd.applyAdState(0);
        }
        reader.getWindow().setAttributes(reader.getWindow().getAttributes());
    }
}
