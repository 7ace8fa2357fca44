/*
 * Dims the pressed view, or the target, on touch-down to 0.2 alpha in day mode and 0.5 at night,
 * and restores full opacity on any action other than move, such as up or cancel.
 */
package textinput;

import android.view.MotionEvent;
import android.view.View;

import app.novel.config.SdkProvider;

/**
 * Lowers the alpha of the touched view, or of the target view if set, while it is pressed.
 *
 */
public class PressAlphaTouchListener implements View.OnTouchListener {
    public View target;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (target == null) {
                    v.setAlpha(!SdkProvider.isNightMode() ? .2f : .5f);
                } else {
                    target.setAlpha(!SdkProvider.isNightMode() ? .2f : .5f);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                if (target == null) {
                    v.setAlpha(1.0f);
                } else {
                    target.setAlpha(1.0f);
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click and press handling
        // still runs.
        return false;
    }
}
