/*
 * Consumes every touch event on its view while the ScrollableListManager's isReady flag is true,
 * and otherwise leaves the touch to the view's own handling.
 */
package novel.pay.preview;

import android.view.MotionEvent;
import android.view.View;

public class PreviewTouchListener implements View.OnTouchListener {
    public final ScrollableListManager manager;

    public PreviewTouchListener(ScrollableListManager scrollableListManager) {
        this.manager = scrollableListManager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return this.manager.isReady;
    }
}
