/*
 * Redirects touches from a larger area into one view. A touch whose y falls in the view's hit
 * rect, widened by topTolerance above and bottomTolerance below, is rebuilt at the view's vertical
 * center with x clamped to its width, then fed to the view. Other touches are not consumed. An up
 * or cancel outside the band still reaches the view unchanged, so a gesture begun inside can
 * finish.
 */
package app.novel.download.ui.listener;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

public class ViewTouchForwarder implements View.OnTouchListener {
    public final int bottomTolerance;
    public final int topTolerance;
    public final View view;

    public ViewTouchForwarder(NovelVoicePlayerActivity activity, View mSvSentence, int topTolerance, int bottomTolerance) {
        this.view = mSvSentence;
        this.topTolerance = topTolerance;
        this.bottomTolerance = bottomTolerance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Rect viewRect = new Rect();
        view.getHitRect(viewRect);
        float eventY = event.getY();
        // For example, with a hit rect top of 100, a bottom of 300 and tolerances 20 and 30, y
        // values from 80 to 330 count as inside.
        if (eventY >= viewRect.top - topTolerance && eventY <= viewRect.bottom + bottomTolerance) {
            // Forward the touch to the view's vertical center, clamping x to its bounds
            float newY = viewRect.top + viewRect.height() / 2;
            // x becomes relative to the view's left edge: with left 40 and width 200, an x of 10
            // gives 0 and an x of 300 gives 200.
            float scrollViewX = event.getX() - (float) viewRect.left;
            if (scrollViewX < 0)
                scrollViewX = 0;
            else if (scrollViewX > viewRect.width()) scrollViewX = viewRect.width();
            MotionEvent event1 = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
                    event.getAction(), scrollViewX, newY, event.getMetaState());
            // The copy came from obtain and is recycled right after use, while the caller's event
            // is left as it was.
            boolean handled = view.onTouchEvent(event1);
            event1.recycle();
            return handled;
        } else {
            if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP)
                view.onTouchEvent(event);
            return false;
        }
    }
}
