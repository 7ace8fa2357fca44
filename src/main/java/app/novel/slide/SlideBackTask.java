package app.novel.slide;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import app.core.novel.feature.task.base.NovelUtils;

/**
 * Turns an active slide-back screen's window translucent once it is shown, so that the screen
 * below is seen while the pane slides; cancel turns it opaque again.
 */
public class SlideBackTask implements Runnable {
    /** Whether screens start with slide-back active (it needs a translucent window). */
    public static boolean enabledOnStart = false;

    public final Activity activity;
    public boolean started;

    public SlideBackTask(Activity activity) {
        this.activity = activity;
    }

    public void start() {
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
        started = true;
        NovelUtils.makeTranslucent(activity, null);
    }

    public void cancel() {
        View decor = activity.getWindow() != null ? activity.getWindow().getDecorView() : null;
        if (decor != null) {
            decor.removeCallbacks(this);
        }
        if (started) {
            started = false;
            restoreOpaque();
        }
    }

    /** Turns the window opaque again. */
    protected void restoreOpaque() {
        ((SlidingPaneActivity) activity).restoreOpaque();
    }

    public void setBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && activity.getWindow() != null) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
