package app.browser.webclient;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;

import app.browser.page.ActivityDelegate;
import app.browser.page.HostActivity;

/** The presenter of a light browser screen as its toolbar sees it: the screen hosting it, and closing it. */
public class LightBrowserContainerPresenter extends ActivityDelegate {
    public static final boolean DEBUG = false;
    /** The screen's root view, kept at the height of the visible window (ViewportHeightListener). */
    public View rootView;

    public LightBrowserContainerPresenter(HostActivity host) {
        super(host);
    }

    @Override
    public void execute() {
        host.onPageReady();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /** Closes the light browser screen. */
    public void close() {
        Activity activity = host != null ? host.getActivity() : null;
        if (activity != null) {
            activity.finish();
        }
    }
}
