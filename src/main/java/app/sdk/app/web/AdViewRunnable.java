package app.sdk.app.web;

import android.app.Activity;

/**
 * The "setBalance" object that MyWebview gives its pages.
 */
public class AdViewRunnable {
    public final Activity activity;

    public AdViewRunnable(Activity activity) {
        this.activity = activity;
    }
}
