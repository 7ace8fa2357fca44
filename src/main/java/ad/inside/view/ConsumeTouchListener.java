/*
 * Touch listener that returns true for every event, so the view consumes all touches.
 */
package ad.inside.view;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
