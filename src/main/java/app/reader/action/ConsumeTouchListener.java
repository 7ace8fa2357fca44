/*
 * A touch listener that swallows every event, so the view it is attached to never handles touches
 * itself.
 */
package app.reader.action;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import org.geometerplus.android.fbreader.FBReader;

public class ConsumeTouchListener implements View.OnTouchListener {
    public ConsumeTouchListener(FBReader reader) {
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
