/*
 * Combines touch interception with the bus marker and requires implementers to supply
 * dispatchTouchEvent.
 */
package app.slide.panel;

import android.view.MotionEvent;

import app.ad.stats.touch.TouchInterceptor;
import app.ad.inner.BusMarker;

/**
 * 广告事件分发者
 */
public interface AdDispatcher extends TouchInterceptor, BusMarker {

    @Override
    boolean dispatchTouchEvent(MotionEvent event);
}
