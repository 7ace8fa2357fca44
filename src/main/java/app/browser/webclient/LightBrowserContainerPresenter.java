package app.browser.webclient;

import android.app.Activity;
import android.view.View;

import app.browser.page.HostActivity;

/** The presenter of a light browser screen as its toolbar sees it: the screen hosting it, and closing it. */
public class LightBrowserContainerPresenter {
    public static final boolean DEBUG = false;
    public HostActivity host;
    /** The screen's root view, kept at the height of the visible window (ViewportHeightListener). */
    public View rootView;

    public LightBrowserContainerPresenter(HostActivity host) {
        this.host = host;
    }

    /** Closes the light browser screen. */
    public void close() {
        Activity activity = host != null ? host.getActivity() : null;
        if (activity != null) {
            activity.finish();
        }
    }
}
