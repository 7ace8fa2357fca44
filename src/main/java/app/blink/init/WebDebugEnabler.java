/*
 * Turns on remote debugging of WebView contents for the whole process; the constructor argument is
 * ignored.
 */
package app.blink.init;

import android.webkit.WebView;

public class WebDebugEnabler implements Runnable {
    public WebDebugEnabler(BlinkInitHelper blinkInitHelper) {
    }

    @Override
    public void run() {
        WebView.setWebContentsDebuggingEnabled(true);
    }
}
