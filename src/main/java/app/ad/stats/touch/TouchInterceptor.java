package app.ad.stats.touch;

import android.view.MotionEvent;

/** Takes a touch event handed on to it (AdDispatcher serves it and the bus marker with one method). */
public interface TouchInterceptor {
    boolean dispatchTouchEvent(MotionEvent event);
}
