/*
 * Touch listener that consumes move gestures on a view and lets taps and every other action fall
 * through to normal handling.
 */
package novel.pay.preview;

import android.view.MotionEvent;
import android.view.View;

public class MoveTouchListener implements View.OnTouchListener {

    public MoveTouchListener(MultiChapterPayView view) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only move events are consumed; everything else passes through.
        switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE: {
            break;
        }
        default:
            return false;
        }
        return true;
    }


}
