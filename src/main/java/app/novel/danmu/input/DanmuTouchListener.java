/*
 * Dismisses the input dialog on every touch event sent to the view, then returns false so the
 * event is not consumed.
 */
package app.novel.danmu.input;

import android.view.MotionEvent;
import android.view.View;

public class DanmuTouchListener implements View.OnTouchListener {
    public final DanmuInputDialog dialog;
    public DanmuTouchListener(DanmuInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dialog.dismissDialog();
        return false;
    }
}
