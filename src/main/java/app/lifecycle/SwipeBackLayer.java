package app.lifecycle;

import android.view.View;

import app.core.novel.feature.task.base.NovelUtils;

/**
 * Turns a SlideBackActivity's window translucent once it is shown, so that the screen below is
 * seen while the pane slides; dismiss turns it opaque again.
 */
public class SwipeBackLayer implements Runnable {
    public final SlideBackActivity activity;
    public boolean shown;

    public SwipeBackLayer(SlideBackActivity activity) {
        this.activity = activity;
    }

    public void show() {
        View decor = activity.getWindow() != null ? activity.getWindow().getDecorView() : null;
        if (decor != null) {
            decor.removeCallbacks(this);
            decor.post(this);
        }
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        shown = true;
        NovelUtils.makeTranslucent(activity, null);
    }

    public void dismiss() {
        View decor = activity.getWindow() != null ? activity.getWindow().getDecorView() : null;
        if (decor != null) {
            decor.removeCallbacks(this);
        }
        if (shown) {
            shown = false;
            activity.convertFromTranslucent();
        }
    }
}
