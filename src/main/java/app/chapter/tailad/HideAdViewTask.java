/*
 * Hides the controller's ad root view when run, and does nothing if the controller has no root
 * view.
 */
package app.chapter.tailad;

import android.view.View;
import android.widget.RelativeLayout;

import app.novel.ad.reader.chapter.tailad.AdHostTargetRunnable;

public class HideAdViewTask implements Runnable {
    public final AdHostTargetRunnable controller;

    public HideAdViewTask(AdHostTargetRunnable controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        RelativeLayout adRootView = controller.adRootView;
        if (adRootView != null) {
            adRootView.setVisibility(View.GONE);
        }
    }
}
