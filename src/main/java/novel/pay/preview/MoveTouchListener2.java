/*
 * Touch listener that consumes only move events (action 2, MotionEvent.ACTION_MOVE) and lets all
 * other actions pass. It ignores the pay view argument.
 */
package novel.pay.preview;

import android.view.MotionEvent;
import android.view.View;

public class MoveTouchListener2 implements View.OnTouchListener {
    public MoveTouchListener2(MultiChapterPayView payView) {
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        boolean intercept = false;
        if (event.getAction() == 2) {
            intercept = true;
        }
        return intercept;
    }
}
