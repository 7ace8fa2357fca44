/*
 * Gives press feedback by lowering a view's alpha on touch down and restoring it to 1 on other
 * actions except move; when targetView is set, that view fades instead of the touched one.
 */
package app.ui.view;

import android.view.MotionEvent;
import android.view.View;

import app.novel.config.SdkProvider;

public class AlphaTouchListener implements View.OnTouchListener {
    public View targetView;

    public AlphaTouchListener() {
    }

    public AlphaTouchListener(View targetView) {
        this.targetView = targetView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Action 0 is ACTION_DOWN; the pressed alpha is 0.5, or 0.2 when SdkProvider reports
            // night mode.
            case 0:
                View view = this.targetView;
                if (view == null) {
                    v.setAlpha(!SdkProvider.isNightMode() ? 0.5f : 0.2f);
                    break;
                } else {
                    view.setAlpha(!SdkProvider.isNightMode() ? 0.5f : 0.2f);
                    break;
                }
            // Action 2 is ACTION_MOVE, which keeps the current alpha while the finger drags.
            case 2:
                break;
            default:
                // Any release or cancel restores full opacity
                View view2 = this.targetView;
                if (view2 == null) {
                    v.setAlpha(1.0f);
                    break;
                } else {
                    view2.setAlpha(1.0f);
                    break;
                }
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
