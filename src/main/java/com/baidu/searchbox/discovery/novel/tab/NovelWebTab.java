/*
 * Shows a web page as a novel tab and ties it to the page's JavaScript and to the shared tab
 * manager. onCreateView builds a light browser view and configures its web view. It registers a JS
 * interface, installs an error view whose reload button goes back through this tab, and starts the
 * first load through reloadPage. Selecting the tab reattaches the web view and placeholder, starts
 * page timing and tells the page it is visible; unselecting does the reverse. Subclasses supply
 * the tab key and the initial URL. onDestroy releases the views and also clears the shared tab
 * manager state.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;
import com.example.novelaarmerge.R;

import java.util.List;

import app.novel.detail.js.NovelJsInterface;
import app.ad.inner.union.stats.UbcUtils;
import app.ad.inner.proxy.delegate.sailor.SailorSettings;
import app.ad.inner.proxy.delegate.sailor.SailorWebViewClient;
import app.ad.inner.content.web.sailor.page.BrowserPage;
import app.novel.bookshelf.action.CommonWebTabUrlProvider;
import app.novel.bookshelf.action.ShelfLongClickListener;
import app.novel.bookshelf.action.WebTabClickListener;
import app.novel.bookshelf.action.NovelTabManager;
import app.novel.bookshelf.action.JsInvokeRunnable;
import app.novel.detail.NovelLog;
import app.novel.reader.bottom.ViewUtils;
import app.core.novel.feature.task.base.NovelUtils;
import app.novel.config.SdkProvider;

import org.json.JSONObject;

public abstract class NovelWebTab extends NovelTab {

    public Context context;
    public String url;
    /**
     * Tag passed to page timing; whichever of onCreateView or bindJsInterface runs first sets it,
     * and later calls reuse it.
     */
    public String bridgeName;
    /**
     * Web view wrapper taken from browserView; it stays null until onCreateView runs, so most
     * methods check it first.
     */
    public NovelLightBrowserWebViewWarpper layoutListener;
    /**
     * JS interface exposed to the page; it outlives a single view creation, so onCreateView reuses
     * it and binds it to the new page when it has none.
     */
    public NovelJsInterface cloudSyncContainer;
    public UrlProvider urlProvider;
    public NovelLightBrowserView browserView;
    public View placeholderView;

    public NovelWebTab(Context context) {
        super(context);
    }

    abstract public String getTabKey();

    abstract public String getInitialUrl();

    /**
     * Stops any load in progress before deciding what to show, so an older load cannot finish over
     * the new state.
     */
    public void reloadPage() {
        NovelLightBrowserWebViewWarpper novelLightBrowserWebViewWarpper = this.layoutListener;
        if (novelLightBrowserWebViewWarpper != null) {
            novelLightBrowserWebViewWarpper.getWebView().stopLoading();
        }
        NovelLightBrowserView novelLightBrowserView = this.browserView;
        if (novelLightBrowserView != null) {
            getContext();
            // With no network it shows error page 3 and returns without loading; with a network
            // but an empty url it shows the spinner and loads nothing.
            if (!NovelUtils.isNetworkConnected()) {
                this.browserView.showErrorPage(3);
                return;
            }
            this.browserView.showLoading();
            if (!TextUtils.isEmpty(this.url)) {
                this.browserView.loadUrl(this.url);
            }
        }
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        if (DEBUG) {
            Log.d("NovelTab", this.getClass().getSimpleName() + " onNightModeChanged ");
        }

        // This can be called before onCreateView, when there is no wrapper yet; in that case
        // nothing changes.
        if (this.layoutListener != null && this.layoutListener.getBrowserPage() != null) {
            if (isNightMode){
                this.layoutListener.getBrowserPage().setBackgroundColor(0xff191919);
            } else {
                this.layoutListener.getBrowserPage().setBackgroundColor(0xffffffff);

            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stores the context and enables the browser engine with it before the browser view is
        // built.
        SailorSettings.enableSailor(this.context = getContext());
        this.url = getInitialUrl();
        this.browserView = new NovelLightBrowserView(this.context, 0x2);
        layoutListener = this.browserView.getWebViewWrapper();
        this.placeholderView = this.browserView.getPlaceholderView();
        BrowserPage browserPage = layoutListener.getBrowserPage();
        if (browserPage != null) {
            if (browserPage.webView != null) {
                browserPage.webView.setVerticalScrollBarEnabled(false);
            }
            WebSettings settings = browserPage.webView != null ? browserPage.webView.getSettings() : null;
            if (settings != null) {
                settings.setSupportZoom(false);
                settings.setDisplayZoomControls(false);
                settings.setBuiltInZoomControls(false);
            }
        }
        NovelNetworkErrorView errorView = new NovelNetworkErrorView(getContext());
        errorView.setStyle(0);
        errorView.setOnReloadClickListener(new WebTabClickListener(this));
        browserView.setNetworkErrorView(errorView);
        // The first background follows the current night-mode setting; later switches come through
        // onNightModeChanged.
        if (SdkProvider.isNightMode()) {
            layoutListener.getBrowserPage().setBackgroundColor(0xff191919);
        } else {
            layoutListener.getBrowserPage().setBackgroundColor(0xffffffff);
        }
        browserView.setBackgroundResource(R.color.GC9);
        browserView.setWebViewClient(new NovelWebClient());
        // On a second view creation the existing interface is kept and only gets bound to the new
        // page if it has no wrapper yet.
        if (this.cloudSyncContainer == null) {
            this.cloudSyncContainer = new NovelJsInterface(getContext(),  layoutListener.getBrowserPage());
        } else if (this.cloudSyncContainer.getBoundWebViewWrapper() == null) {
            this.cloudSyncContainer.bindWebViewWrapper(layoutListener.getBrowserPage());
        }
        layoutListener.getBrowserPage().addJsInterface(this.cloudSyncContainer, "Bdbox_android_novel");
        this.urlProvider = new CommonWebTabUrlProvider(this);
        BrowserPage longClickPage = layoutListener.getBrowserPage();
        ShelfLongClickListener longClickListener = new ShelfLongClickListener(this);
        WebView longClickWebView = longClickPage.webView;
        if (longClickWebView != null) {
            longClickWebView.setOnLongClickListener(longClickListener);
        }

        // Android makes a view long-clickable when a long-click listener is set, so this cancel
        // and the setLongClickable(false) below must come after the listener is set to switch long
        // press off again.
        WebView webView = layoutListener.getBrowserPage().webView;
        if (webView != null) {
            webView.cancelLongPress();
        }
        WebView webView2 = layoutListener.getBrowserPage().webView;
        if (webView2 != null) {
            webView2.setLongClickable(false);
        }

        android.webkit.CookieManager.getInstance().setAcceptCookie(true);
        WebView pageView = layoutListener.getBrowserPage().webView;
        if (pageView != null) {
            pageView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        // Builds the tag from "selected", an empty string and the tab key, only when no tag is set
        // yet.
        if (bridgeName == null) {
            bridgeName = NovelUtils.buildTabTag("selected", "", getTabKey());
        }
        // the tab's page loads as its view is made
        reloadPage();
        return this.browserView;
    }

    @Override
    public void onPause() {
        // Does the same as unselecting but sends no visibility change to the page.
        NovelLog.logDebug("NovelWebTab", "WebPage onPause, hashCode= " + this.hashCode());
        releaseBridge();
        if (this.layoutListener != null) {
            ViewUtils.detachFromParent(this.layoutListener.getBrowserPage());
        }
        ViewUtils.removeFromParent(this.placeholderView);
    }

    /**
     * If the view is not built yet, the interface is created with no page; the tag falls back to
     * the bare tab key when onCreateView has not set it.
     */
    public void bindJsInterface() {
        if (this.cloudSyncContainer == null) {
            this.cloudSyncContainer = new NovelJsInterface(getContext(),
                    this.layoutListener != null ? this.layoutListener.getBrowserPage() : null);
        }

        if (bridgeName == null) {
            bridgeName = getTabKey();
        }

        this.cloudSyncContainer.startPageTiming(bridgeName);
    }

    /**
     * If the page has already registered its visibility function, "show" is sent now; otherwise a
     * listener is stored so the page's later registration triggers the call with the values it
     * gives.
     */
    public void showPendingBridge() {
        if (cloudSyncContainer == null)
            return;
        String functionName = cloudSyncContainer.getPageVisibility();
        if (!TextUtils.isEmpty(functionName)) {
            callJsFunction(functionName, "show");
        } else {
            this.cloudSyncContainer.setPageVisibilityListener(new NovelJsInterface.NovelTabListener() {
                @Override
                public void onPageVisibility(String visibility, String action) {
                    callJsFunction(visibility, action);
                }
            });
        }
    }

    public void releaseBridge() {
        if (this.cloudSyncContainer != null) {
            this.cloudSyncContainer.endPageTiming();
        }
    }

    // Notifies the page's registered callback about the tab's visibility.
    public final void dispatchVisibility(boolean isVisible) {
        // It needs a non-empty callback name and a wrapper; without either it does nothing, and
        // any JSON or loading error is only printed.
        if (this.cloudSyncContainer != null && !TextUtils.isEmpty(this.cloudSyncContainer.getTabCallback()) && this.layoutListener != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("visible", isVisible);
                // For a callback named onTab and isVisible true, this builds
                // javascript:onTab({"visible":true}).
                String jsCallback = "javascript:" + this.cloudSyncContainer.getTabCallback() + "(" + jsonObject.toString() + ")";
                this.layoutListener.loadJavaScript(jsCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onReloadData() {
        this.reloadPage();
    }

    @Override
    public void onTabSelected() {
        super.onTabSelected();
        NovelLog.logDebug("NovelWebTab", "WebPage onTabSelected, hashCode= " + this.hashCode());
        // For any tab index other than 2, the manager's list drops this tab if it holds it.
        if (getTabIndex() != 2) {
            List<NovelTab> tabs = NovelTabManager.getInstance().tabs;
            boolean isDuplicate = tabs != null && tabs.contains(this);
            if (isDuplicate) {
                NovelTabManager.getInstance().removeTab(this);
            }
        }
        if (this.browserView != null) {
            // The web view is added back only when it has no parent, so repeated selection does
            // not add it twice.
            if (this.layoutListener != null && this.layoutListener.getBrowserPage().webView.getParent() == null && this.browserView != null) {
                this.browserView.addView(this.layoutListener.getBrowserPage().webView);
                if (UbcUtils.DEBUG) {
                    Log.i("java_bing", this.getClass().getSimpleName() + " onTabSelected");
                }
            }
            if (placeholderView != null && placeholderView.getParent() == null && this.browserView != null) {
                this.browserView.addView(placeholderView);
            }
        }
        // Page timing starts before the page hears it is visible.
        bindJsInterface();
        dispatchVisibility(true);
    }

    @Override
    public void onTabUnSelected() {
        super.onTabUnSelected();
        NovelLog.logDebug("NovelWebTab", "WebPage onTabUnSelected, hashCode= " + this.hashCode());
        // Timing ends and the views are detached before the page is told it is hidden, and the
        // wrapper is still present for that call.
        releaseBridge();
        if (this.layoutListener != null) {
            ViewUtils.detachFromParent(this.layoutListener.getBrowserPage());
        }
        ViewUtils.removeFromParent(this.placeholderView);
        dispatchVisibility(false);
    }

    /**
     * Nothing is scheduled when the wrapper, page, web view or function name is missing.
     */
    public void callJsFunction(String functionName, String arg) {
        if (this.layoutListener != null && this.layoutListener.getBrowserPage() != null && !TextUtils.isEmpty(functionName)) {
            BrowserPage navigator = this.layoutListener.getBrowserPage();
            JsInvokeRunnable task = new JsInvokeRunnable(this, functionName, arg);
            if (navigator.webView != null) {
                // The call runs on the web view's message queue 300 ms from now, not right away.
                navigator.webView.postDelayed(task, 300);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NovelLog.logDebug("NovelWebTab", "WebPage onDestroy, hashCode= " + this.hashCode());
        if (this.browserView != null) {
            this.browserView.destroy();
            // After destroying the browser view, every child of its parent is removed, not just
            // this view.
            ViewParent p = this.browserView.getParent();
            if (p instanceof ViewGroup) {
                ((ViewGroup) p).removeAllViews();
            }
            browserView = null;
        }
        if (layoutListener != null) {
            ViewUtils.detachFromParent(layoutListener.getBrowserPage());
            this.layoutListener.destroy();
        }

        // Tearing down one tab clears the shared manager's tab list and current tab and sets its
        // static instance to null, so other tabs lose that state as well.
        NovelTabManager tabManager = NovelTabManager.getInstance();
        tabManager.tabs.clear();
        tabManager.currentTab = null;
        NovelTabManager.instance = null;
        this.context = null;
    }

    private class NovelWebClient extends SailorWebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(BrowserPage navigator, String url) {
            // Each navigation loads in the same web view, and returning true marks the URL as
            // handled here even when there is no web view to load it.
            WebView webView = navigator.webView;
            if (webView != null) {
                webView.loadUrl(url);
            }
            return true;
        }

        @Override
        public void errorPage(BrowserPage navigator, int errorCode, String description, String failingUrl) {
            BdSailorWebView bdSailorWebView = null;
            if (navigator != null) {
                bdSailorWebView = navigator.webView;
            }
        }

        @Override
        public void onPageFinished(BdSailorWebView view, String url) {
            super.onPageFinished(view, url);
            // Lets the tab manager react once this tab's page has finished loading.
            NovelTabManager.getInstance().onWebPageFinished(NovelWebTab.this);
        }
    }
}
