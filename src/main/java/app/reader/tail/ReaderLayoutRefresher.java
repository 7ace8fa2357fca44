/*
 * Schedules a GuideVisibilityTask on the reader's tail layout, passing along whether the update
 * should animate.
 */
package app.reader.tail;

import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.menu.ReaderHelper;

public class ReaderLayoutRefresher implements Runnable {
    public final boolean animate;

    public ReaderLayoutRefresher(DanmuGuideManager server, boolean animate) {
        this.animate = animate;
    }

    @Override
    public void run() {
        FBReader fbReader = ReaderHelper.getFBReader();
        if (fbReader != null) {
            // Animation is requested only when the flag is set and a page turn is under way.
            boolean isPageTurningAnimation = this.animate && ReaderHelper.isPageTurning();
            RelativeLayout footerLayout = fbReader.getTailLayout();
            if (footerLayout != null) {
                // Posting defers the task to the UI thread's queue instead of running it inside
                // this call.
                footerLayout.post(new GuideVisibilityTask(this, footerLayout, isPageTurningAnimation));
            }
        }
    }
}
