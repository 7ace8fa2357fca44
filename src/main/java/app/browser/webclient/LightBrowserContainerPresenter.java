package app.browser.webclient;

import android.app.Activity;

import app.browser.page.HostActivity;

/** The presenter of a light browser screen as its toolbar sees it: the screen hosting it, and closing it. */
public class LightBrowserContainerPresenter {
    public HostActivity host;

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
