/*
 * Runnable that attaches the tail's thanks container to the reader's tail layout and prepares it
 * to appear. It stops early when there is no thanks text or no tail layout, then builds or
 * refreshes the container and sets the layout's top margin from the page data. When the container
 * is already the sole visible child and checkBeyondBottom passes, it skips reattaching. Otherwise
 * it moves the container into the emptied layout, sets the thanks view's top margin and hides the
 * layout until a posted TtsVisibilityUpdater runs.
 */
package app.reader.tail;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

import app.browser.kernel.ReaderUtils;
import app.reader.model.DimenHelper;
import app.reader.model.PageData;

public class GuideShowTask implements Runnable {


    /**
     * The tail view whose container and thanks view are placed; the other fields stay fixed for
     * the run.
     */
    public final BookTailView guideManager;
    public final FBReader reader;
    public final PageData pageData;
    public final int minHeight;
    public final int topMargin;
    public final boolean showNow;

    public GuideShowTask(BookTailView guideManager, FBReader reader, PageData pageData,
                         int minHeight, int topMargin, boolean showNow) {

        this.guideManager = guideManager;
        this.reader = reader;
        this.pageData = pageData;
        this.minHeight = minHeight;
        this.topMargin = topMargin;
        this.showNow = showNow;
    }

    @Override
    public void run() {

        if (TextUtils.isEmpty(guideManager.getThanksText())) {
            return;
        }

        RelativeLayout docRootView = reader.getTailLayout();
        if (docRootView == null) {
            return;
        }

        // Create the container if not available
        if (BookTailView.getContainerView(guideManager) == null) {
            BookTailView.ensureThanksView(guideManager);
        }

        // Refresh the layout of the existing container
        if (BookTailView.getContainerView(guideManager) != null) {
            // Also runs for a container just created above, so every pass that reaches here
            // refreshes the layout.
            BookTailView.refreshThanksLayout(guideManager);
        }

        if (docRootView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {

            RelativeLayout.LayoutParams docRootViewParams = (RelativeLayout.LayoutParams) docRootView.getLayoutParams();
            // Applied before the early return below, so the top margin tracks pageData even when
            // no reattach happens.
            int paddingTop = DimenHelper.AdConstants.getTopOffset(pageData);
            docRootViewParams.setMargins(0, paddingTop, 0, 0);
            docRootView.setLayoutParams(docRootViewParams);
        }

        // The container is already the only visible child: no need to attach it again
        if (docRootView.getChildCount() == 1
                && docRootView.getChildAt(0) == BookTailView.getContainerView(guideManager)
                && docRootView.getVisibility() == View.VISIBLE
                && BookTailView.checkBeyondBottom(guideManager, minHeight, docRootView.getHeight())) {

            // In the already-placed case, invalidate() is called only when no cached bitmap
            // exists; otherwise nothing is redrawn.
            if (BookTailView.getCachedBitmap(guideManager) == null) {
                guideManager.invalidate();
            }
            return;
        }

        // ensureThanksView may not have produced a container, so the attach steps stop here.
        if (BookTailView.getContainerView(guideManager) == null) {
            return;
        }

        // A view can have only one parent; addView throws IllegalStateException for a child still
        // attached elsewhere.
        if (BookTailView.getContainerView(guideManager).getParent() != null) {
            ((ViewGroup) BookTailView.getContainerView(guideManager).getParent()).removeView(BookTailView.getContainerView(guideManager));
        }

        docRootView.removeAllViews();
        docRootView.addView(BookTailView.getContainerView(guideManager));

        if (BookTailView.getThanksView(guideManager) != null
                && BookTailView.getThanksView(guideManager).getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams thanksViewParams = (RelativeLayout.LayoutParams) BookTailView.getThanksView(guideManager).getLayoutParams();
            thanksViewParams.setMargins(0, topMargin, 0, 0);
            BookTailView.getThanksView(guideManager).setLayoutParams(thanksViewParams);
        }

        // INVISIBLE keeps the layout measured and laid out while hidden; the posted updater gets
        // this task and the layout and runs later on the UI thread.
        docRootView.setVisibility(View.INVISIBLE);
        docRootView.post(new TtsVisibilityUpdater(this,docRootView));

        if (docRootView.getVisibility() == View.VISIBLE) {
            ReaderUtils.sendNovelStat("novel", "show", "thankful",
                    "lastpage", "");
        }


    }


}
