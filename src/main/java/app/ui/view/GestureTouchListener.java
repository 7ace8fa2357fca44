/*
 * Routes each touch event on a view to a GestureDetector and consumes the event only when the
 * detector reports handling it.
 */
package app.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.ui.BdActionBar;

public class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetector detector;

    public GestureTouchListener(BdActionBar bdActionBar, GestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A false result lets the view process the event normally.
        if (this.detector.onTouchEvent(event)) {
            return true;
        }
        return false;
    }
}
