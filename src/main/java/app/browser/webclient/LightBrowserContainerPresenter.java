package app.browser.webclient;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.browser.sailor.BdSailorWebView;

import app.browser.page.ActivityDelegate;
import app.browser.page.HostActivity;
import app.browser.page.PageController;
import app.browser.page.PageToolbar;
import app.browser.page.WebViewCallbacks;

/** The presenter of a light browser screen as its toolbar sees it: the screen hosting it, and closing it. */
public class LightBrowserContainerPresenter extends ActivityDelegate {
    public static final boolean DEBUG = false;
    /** The screen's root view, kept at the height of the visible window (ViewportHeightListener). */
    public View rootView;
    /** The page's web view, where the page's scripts run. */
    public BdSailorWebView webView;
    public PageToolbar pageToolbar;
    public WebViewCallbacks callbacks;
    public PageController pageController;

    public LightBrowserContainerPresenter(HostActivity host) {
        super(host);
    }

    /** The tag argument is not stored. */
    public LightBrowserContainerPresenter(HostActivity host, PageToolbar toolbar, WebViewCallbacks callbacks, PageController pageController, Object tag) {
        super(host);
        this.pageToolbar = toolbar;
        this.callbacks = callbacks;
        this.pageController = pageController;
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

    /** Runs a script in the page: "foo()" becomes "javascript:foo()"; nothing runs for an empty script or no page. */
    public void runJavascript(String script) {
        if (!TextUtils.isEmpty(script) && webView != null) {
            if (!script.startsWith("javascript:")) {
                script = "javascript:" + script;
            }
            webView.evaluateJavascript(script, null);
        }
    }
}
