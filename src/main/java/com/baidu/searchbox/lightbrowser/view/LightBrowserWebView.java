package com.baidu.searchbox.lightbrowser.view;

import android.view.MotionEvent;

import com.baidu.browser.sailor.BdSailorWebView;

import java.util.HashMap;

import app.browser.webclient.AdTargetImpl;

/** The light browser's web view: it holds the sailor web view (an android.webkit.WebView) of the page. */
public class LightBrowserWebView {
    public final BdSailorWebView webView;
    public final app.light.browser.bridge.core.AdDispatcher dispatcher = new app.light.browser.bridge.core.AdDispatcher();
    /** The name the page is counted under. */
    public String pageName;
    /** Whether the page's owner blocks it. */
    public boolean blocked;
    /** Where the page's ads go. */
    public AdTargetImpl adTarget;
    /** The dispatchers the page's scripts reach, by channel name. */
    public final HashMap<String, Object> channels = new HashMap<>();

    public LightBrowserWebView(BdSailorWebView webView) {
        this.webView = webView;
    }

    public BdSailorWebView getWebView() {
        return webView;
    }

    /** The page's action handler: told to go on once the browser scheme check answers yes. */
    public app.browse.api.BaseActionHandler actionHandler;

    public static app.browse.api.BaseActionHandler getActionHandler(LightBrowserWebView webView) {
        return webView.actionHandler;
    }

    public app.light.browser.bridge.core.AdDispatcher getDispatcher() {
        return dispatcher;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    /** The page runs its scripts. */
    public void setJavaScriptEnabled(boolean enabled) {
        webView.getSettings().setJavaScriptEnabled(enabled);
    }

    public void setActionHandler(app.browse.api.BaseActionHandler handler) {
        this.actionHandler = handler;
    }

    public void setAdTarget(AdTargetImpl target) {
        this.adTarget = target;
    }

    /** The page's dispatcher, that the plugin bridge binds its callbacks to. */
    public Object getBridgeDispatcher() {
        return dispatcher;
    }

    /** Sets the dispatcher the page's scripts reach under a channel name. */
    public void setChannelDispatcher(String channel, Object channelDispatcher) {
        channels.put(channel, channelDispatcher);
    }

    /** A touch on the page. */
    public boolean a(MotionEvent event) {
        return webView.dispatchTouchEvent(event);
    }

    /** Whether the page has a page to go back to. */
    public boolean canGoBack() {
        return webView.canGoBack();
    }
}
