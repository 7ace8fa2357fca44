/*
 * Runnable that, when run, dismisses the float popup for the stored activity and then clears
 * NovelGuideActionHandler's shared static pendingActivity field.
 */
package app.novel.floatguide.popup;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class ClearPendingRunnable implements Runnable {
    public final NovelFloatGuideActivity activity;

    public ClearPendingRunnable(NovelGuideActionHandler handler, NovelFloatGuideActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        NovelGuideActionHandler.dismissFloatPopup(this.activity);
        NovelGuideActionHandler.pendingActivity = null;
    }
}
