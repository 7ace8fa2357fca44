package app.chapter.tailad;

import android.widget.RelativeLayout;

public class HideAdViewTask implements Runnable {
    public final ChapterTailAd controller;

    public HideAdViewTask(ChapterTailAd controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Does nothing while the root view is unset.
        RelativeLayout adRootView = controller.adRootView;
        if (adRootView != null) {
            // 8 is View.GONE, so the hidden ad takes no layout space.
            adRootView.setVisibility(8);
        }
    }
}
