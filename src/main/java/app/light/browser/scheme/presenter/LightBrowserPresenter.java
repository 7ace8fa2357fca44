/*
 * Runs a lightweight browser page on top of BaseContainerPresenter and owns the ToolBar that draws
 * its action bar and toolbar. Most PageController queries (items, title, item stats, long clicks,
 * loading and empty state) go to the optional delegate first and fall back to the shared action
 * service or a local default. initView configures the toolbar from intent extras before the base
 * view is built. releaseWebView tears things down in order: it detaches the toolbar, drops the
 * layout listener, notifies the callback, detaches and releases the browser view, and clears the
 * "light_browser" JS listeners.
 */
package app.light.browser.scheme.presenter;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;
import com.baidu.searchbox.ui.BdActionBar;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.provider.util.StringUtils2;
import app.light.browser.js.JsCallHost;
import app.light.browser.js.ListenerRegistry;
import app.light.browser.js.ToolbarManager;
import app.light.page.browser.bridge.ActionServiceHolder;
import app.browser.page.PageController;
import app.browser.page.PageAction;
import app.browser.page.HostActivity;
import app.browser.page.PageToolbar;
import app.browser.page.WebViewCallbacks;
import app.browser.light.webclient.ui.toolbar.ToolBar;
import base.app.activity.util.ActivityStack;
import app.toolbar.stats.ToolbarHelper;
import app.toolbar.stats.LayoutWatcher;
import app.toolbar.ToolbarItem;

public class LightBrowserPresenter extends BaseContainerPresenter implements PageController, app.browser.webclient.ToolbarPresenter {

    public PageController delegate;
    public ToolBar controller;

    static {
        boolean debug = ToolbarManager.enabled;
    }

    /**
     * The ToolBar receives this presenter for both of its constructor arguments, so toolbar
     * callbacks come back into the methods below.
     */
    public LightBrowserPresenter(HostActivity host, PageToolbar containerHost, WebViewCallbacks callback, PageController delegate) {
        super(host, containerHost, callback);
        this.delegate = delegate;
        controller = new ToolBar(this, this);
    }

    /**
     * Builds the same state as the four-argument constructor; the last argument is never read.
     */
    public LightBrowserPresenter(HostActivity host, PageToolbar containerHost, WebViewCallbacks callback, PageController delegate, Object unused) {
        super(host, containerHost, callback);
        this.delegate = delegate;
        controller = new ToolBar(this, this);
    }

    public static ToolBar getController(LightBrowserPresenter presenter) {
        return presenter.controller;
    }

    /**
     * Loads the page's url (mNid) in the browser view; nothing happens before the view is ready.
     */
    @Override
    public void lastSkipTime() {
        // This check guards every use of mLightBrowserView.webView in this class, which avoids
        // dereferencing a browser view that is not set up yet.
        if (currentNovelId()) {
            mLightBrowserView.webView.getWebView().loadUrl(mNid);
        }
    }

    /** The page lays itself out under the status bar when "layoutfullscreen" is "1". */
    public boolean isFullScreen() {
        return TextUtils.equals(host.getIntent().getStringExtra(PARAM_LAYOUT_FULLSCREEN), "1");
    }

    @Override
    public void onComplete() {
    }

    @Override
    public boolean onItemLongClick(View contentView, ToolbarItem plugin) {
        // A delegate that consumes the long click wins; otherwise the action service handles it as
        // an ordinary item click.
        PageController delegate = this.delegate;
        if (delegate != null && delegate.onItemLongClick(contentView, plugin)) {
            return true;
        }
        return ActionServiceHolder.getService().onItemClick(this, contentView, plugin);
    }

    @Override
    public void setContentView(View view) {
        // The supplied view is passed through the toolbar's findView first, and the base class
        // receives that result.
        super.setContentView(controller.findView(view));
    }

    @Override
    public void onLoadResource(BdSailorWebView v, String url) {
        Object o = v.getTag(R.id.webcontent_error_code);

        if (o != null) {
            int errorCode = (Integer) o;
        }
        // Cleanup is posted to the main handler rather than run inline, so it happens after this
        // resource callback returns.
        ActivityStack.getMainHandler().post(new CleanupTask(this));
        WebViewCallbacks callback = this.mWebViewCallback;
        if (callback != null) {
            callback.onLoadResource(v, url);
        }
    }

    @Override
    public boolean handleBack() {
        // The keyboard is hidden first, so a back press never leaves it over the page.
        lib.android.ui.util.ActivityStack.hideSoftInput(ToolbarManager.getContext(), getWindow2().getDecorView().getWindowToken());
        // When the page can go back, handleOtherAppBack is not called because of the
        // short-circuit; it runs only when the browser has no history or is not ready.
        boolean handle = currentNovelId()
                ? mLightBrowserView.webView.canGoBack() || handleOtherAppBack()
                : handleOtherAppBack();
        boolean canGoBack = true;
        BdSailorWebView webView;
        // A second, stricter test on the inner BdSailorWebView (present, not destroyed, has
        // history) decides whether the toolbar also steps back; the returned value still comes
        // from the first test.
        if (!currentNovelId() || (webView = mLightBrowserView.webView.getWebView()) == null
                || webView.isDestroyed() || !webView.canGoBack()) {
            canGoBack = false;
        }
        if (canGoBack) {
            controller.goBack();
        }
        return handle;
    }

    @Override
    public boolean isLoading() {
        PageController delegate = this.delegate;
        if (delegate != null && delegate.isLoading()) {
            return true;
        }
        // When the delegate does not report loading, the back handling runs as a side effect, and
        // the method reports true on both paths.
        handleBack();
        return true;
    }

    public void setLightStatusBar(boolean isFullScreen) {
        controller.setLightStatusBar(isFullScreen);
        // The parameter and the isFullScreen() method differ: the outer test reads the intent
        // extra, while the parameter chooses the flag. With the parameter true the
        // LIGHT_STATUS_BAR bit is cleared from the current flags; with false it is set. Other
        // visibility bits are kept.
        if (!isFullScreen()) {
            // dark status bar icons are only used outside full screen
            int flags = host.getActivity().getWindow().getDecorView().getSystemUiVisibility();
            int visibility = isFullScreen
                    ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            host.getActivity().getWindow().getDecorView().setSystemUiVisibility(visibility);
        }
    }

    @Override
    public void onDestroy() {
        // The toolbar is paused before the callback is told about the destroy.
        controller.onPause();
        if (mWebViewCallback != null) {
            mWebViewCallback.onDestroy();
        }
    }

    public void releaseWebView() {
        // The toolbar is detached before the views it watches are removed.
        controller.detach();

        FrameLayout layout = mContainerView;
        if (layout != null && layout.getViewTreeObserver() != null && mOnGlobalLayoutListener != null) {
            mContainerView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
        if (this.mWebViewCallback != null) {
            this.mWebViewCallback.onPageFinished();
        }
        FrameLayout container = this.mLightBrowserView;
        if (container != null) {
            if (container.getParent() instanceof ViewGroup) {
                ((ViewGroup) this.mLightBrowserView.getParent()).removeView(this.mLightBrowserView);
            }
            // The view is held in a final local so the deferred task still has it after the field
            // is nulled below.
            final LightBrowserView webView = this.mLightBrowserView;
            // Below API 19 the release waits 1500 ms on a Handler. From 19 up it runs at once, and
            // any exception is only logged when DEBUG is set.
            if (!(Build.VERSION.SDK_INT >= 19)) {
                new Handler().postDelayed(new ReleaseWebViewTask(this, webView), 1500L);
            } else {
                try {
                    webView.release();
                } catch (Exception e) {
                    if (BaseContainerPresenter.DEBUG) {
                        Log.e("BaseContainerPresenter", "releaseWebView - exception");
                        e.printStackTrace();
                    }
                }
            }
            this.mLightBrowserView = null;
        }
        HashMap<String, ArrayList<JsCallHost>> browserTypes = ListenerRegistry.listeners;
        // The list registered under "light_browser" is emptied, but its key stays in the registry.
        if (browserTypes != null && browserTypes.get("light_browser") != null) {
            if (ToolbarManager.enabled) {
                StringUtils2.logConcat("unRegisterAll, type  = ", "light_browser", "H5PageLifeCycle");
            }
            ListenerRegistry.listeners.get("light_browser").clear();
        }
        ActivityStack.getMainHandler().post(new CleanupTask(this));
    }

    @Override
    public void initView() {
        ToolBar controller = this.controller;
        Intent intent = controller.getIntent();
        if (intent != null) {
            // The "switches" and "showtitlebar" extras are copied onto the toolbar before the
            // toolbar is created, so creation can read them.
            controller.tagValue = intent.getStringExtra("switches");
            controller.flagText = intent.getStringExtra("showtitlebar");
        }
        frame.activity.host.stack.ActivityStack.getActionBar(controller);
        ToolbarHelper.createToolbar(controller);
        ToolbarHelper.setLayoutListener(controller, new LayoutWatcher(controller));
        // The global layout listener is registered only when both the toolbar and its view tree
        // observer exist.
        if (ToolbarHelper.getToolbar(controller) != null
                && ToolbarHelper.getToolbar(controller).getViewTreeObserver() != null) {
            ToolbarHelper.getToolbar(controller).getViewTreeObserver()
                    .addOnGlobalLayoutListener(ToolbarHelper.getLayoutListener(controller));
        } else {
            ToolbarHelper.getToolbar(controller).getViewTreeObserver();
        }
        ToolbarHelper.applyToolbarIcons(controller, controller.getIntent());
        // The activity title is shown in the action bar only when it is non-empty.
        if (controller.getActivity() != null && !TextUtils.isEmpty(controller.getActivity().getTitle())) {
            frame.activity.host.stack.ActivityStack.getActionBar(controller).setTitle(controller.getActivity().getTitle().toString());
        }
        if (ToolbarHelper.getToolbar(controller) != null) {
            ToolbarHelper.getToolbar(controller).requestLayout();
        }
        ActionServiceHolder.getService().onNavigate(ToolbarHelper.getToolbar(controller), controller.getIntent());
        // The base view is built last, after the toolbar is fully configured.
        super.initView();
    }

    public void onEvent(PageAction event) {
        event.execute();
    }

    public void onShow() {
        PageToolbar container = mPresenterContainer;
        // In night mode the page is not reloaded on show.
        if (container != null && container.isNightMode()) {
            return;
        }
        if (currentNovelId()) {
            mLightBrowserView.loadUrl(mNid);
        }
    }

    @Override
    public boolean isEmpty() {
        PageController delegate = this.delegate;
        if (delegate != null && delegate.isEmpty()) {
            return true;
        }
        handleBack();
        return true;
    }

    public boolean dispatchMotionEvent(MotionEvent event) {
        // Returns false without touching the web view when the browser is not ready; otherwise the
        // inner view decides whether the event is consumed.
        return currentNovelId() && mLightBrowserView.webView.a(event);
    }

    @Override
    public List<ToolbarItem> getItems() {
        // A delegate list takes priority; the action service supplies the items only when the
        // delegate is absent or returns null.
        if (delegate != null && delegate.getItems() != null) {
            return delegate.getItems();
        }
        return ActionServiceHolder.getService().getItems(this);
    }

    @Override
    public String getTitle2() {
        if (delegate != null && !TextUtils.isEmpty(delegate.getTitle2())) {
            return delegate.getTitle2();
        }
        // "light_h5" is the title when no delegate exists or its title is empty.
        return "light_h5";
    }

    @Override
    public void refresh() {
        if (delegate != null) {
            delegate.refresh();
        }
    }

    @Override
    public HashMap<String, String> getItemStats(ToolbarItem plugin) {
        // Returns an empty map instead of null when the delegate has no stats, so callers can
        // iterate without a null check.
        if (delegate != null && delegate.getItemStats(plugin) != null) {
            return delegate.getItemStats(plugin);
        }
        return new HashMap<String, String>();
    }

    @Override
    public boolean goBack() {
        PageController delegate = this.delegate;
        if (delegate != null && delegate.goBack()) {
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The key-up event goes to the toolbar's onKeyDown handler; the result is true only when
        // the toolbar consumes it.
        if (controller.onKeyDown(keyCode, event)) {
            return true;
        }
        return false;
    }

    public BdActionBar getActionBar() {
        // The action bar comes from the toolbar, not from the host activity.
        return controller.getActionBar();
    }
}
