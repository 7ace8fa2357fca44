/*
 * Gesture listener for a light browser web view that, on long press, asks the wrapped web view for
 * its hit-test result. It prints any NullPointerException instead of letting it propagate.
 */
package app.searchbox.bridge.helpers;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

public class LongPressGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final LightBrowserWebView webView;

    public LongPressGestureListener(LightBrowserWebView lightBrowserWebView) {
        this.webView = lightBrowserWebView;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
        try {
            this.webView.getWebView().getHitTestResult();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        // Returning false leaves single taps unconsumed, so they reach other handlers.
        return false;
    }
}
