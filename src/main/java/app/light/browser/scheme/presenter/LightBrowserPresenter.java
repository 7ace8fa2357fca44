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

import app.base.common.log.LogUtils;
import app.light.browser.scheme.BdWebUtils;
import app.light.browser.scheme.BrowseRequest;
import app.light.browser.scheme.BrowserRuntime;
import app.light.browser.scheme.H5PageObserver;
import app.light.browser.scheme.presenter.contract.BrowserDelegate;
import app.light.browser.scheme.presenter.contract.BrowserEvent;
import app.light.browser.scheme.presenter.contract.HostContext;
import app.light.browser.scheme.presenter.contract.WebContainer;
import app.light.browser.scheme.presenter.contract.WebViewCallback;
import app.light.browser.scheme.presenter.controller.BrowserController;
import host.app.reader.api.HostHelper;
import novel.reader.plugin.browser.support.BrowserControllerHelper;
import novel.reader.plugin.browser.support.ControllerLayoutListener;
import novel.reader.plugin.model.Plugin;

public class LightBrowserPresenter extends BaseContainerPresenter implements BrowserDelegate, app.browser.webclient.ToolbarPresenter {

    public BrowserDelegate delegate;
    public BrowserController controller;

    static {
        boolean debug = BrowserRuntime.LOG_ENABLED;
    }

    public LightBrowserPresenter(HostContext host, WebContainer containerHost, WebViewCallback callback, BrowserDelegate delegate) {
        super(host, containerHost, callback);
        this.delegate = delegate;
        controller = new BrowserController(this, this);
    }

    /**
     * The extra argument is ignored. Both constructors build the controller with this presenter
     * passed twice.
     */
    public LightBrowserPresenter(HostContext host, WebContainer containerHost, WebViewCallback callback, BrowserDelegate delegate, Object unused) {
        super(host, containerHost, callback);
        this.delegate = delegate;
        controller = new BrowserController(this, this);
    }

    public static BrowserController getController(LightBrowserPresenter presenter) {
        return presenter.controller;
    }

    @Override
    public boolean onDispatchTouch(View contentView, Plugin plugin) {
        BrowserDelegate delegate = this.delegate;
        // The router handles the touch only when there is no delegate or the delegate returns
        // false.
        if (delegate != null && delegate.onDispatchTouch(contentView, plugin)) {
            return true;
        }
        return BrowseRequest.Router.getInstance().dispatchTouch(this, contentView, plugin);
    }

    @Override
    public void onViewBound(View view) {
        // The base class binds the controller's wrapper, not the raw view.
        super.onViewBound(controller.wrapView(view));
    }

    @Override
    public void onPageFinished(BdSailorWebView v, String url) {
        Object o = v.getTag(R.id.webcontent_error_code);

        if (o != null) {
            int errorCode = (Integer) o;
        }
        // Cleanup is queued on the main handler before the callback hears about the finished page.
        HostHelper.getMainHandler().post(new CleanupTask(this));
        WebViewCallback callback = this.callback;
        if (callback != null) {
            callback.onPageFinished(v, url);
        }
    }

    @Override
    public boolean handleBackPress() {
        // The soft keyboard is hidden before any back handling, so it closes even when nothing
        // navigates.
        HostHelper.hideSoftInput(BaseContainerPresenter.getAppContext(), getWindow().getDecorView().getWindowToken());
        // With a container, the container check runs first and canHandleBack() is evaluated only
        // when that check returns false.
        boolean handle = hasContainer()
                ? lightBrowserView.uEMdĥuEMd͞ĥ().K6HGwĎK6HGw๓Ď() || canHandleBack()
                : canHandleBack();
        // Navigation needs a container, a non-null web view, a false result from the web view's
        // own check, and canGoBack(). The method's result comes from handle, not from whether
        // goBack ran.
        boolean canGoBack = true;
        BdSailorWebView webView;
        if (!hasContainer() || (webView = lightBrowserView.uEMdĥuEMd͞ĥ().Jo0vkċJo0vkऊċ()) == null
                || webView.isDestroyed() || !webView.canGoBack()) {
            canGoBack = false;
        }
        if (canGoBack) {
            controller.goBack();
        }
        return handle;
    }

    @Override
    public boolean onBackPressed() {
        BrowserDelegate delegate = this.delegate;
        // The delegate gets the first chance. Otherwise the press is always consumed, whatever
        // handleBackPress returns.
        if (delegate != null && delegate.onBackPressed()) {
            return true;
        }
        handleBackPress();
        return true;
    }

    public void setFullScreen(boolean isFullScreen) {
        // The controller is updated first. The status bar flag changes only if isFullScreen() is
        // false after that call.
        controller.setFullScreen(isFullScreen);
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
    public void onPause() {
        controller.onPause();
        if (callback != null) {
            callback.onPause();
        }
    }

    public void releaseWebView() {
        controller.release();

        FrameLayout layout = rootLayout;
        if (layout != null && layout.getViewTreeObserver() != null && globalLayoutListener != null) {
            rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        if (this.callback != null) {
            this.callback.onDestroy();
        }
        FrameLayout container = this.lightBrowserView;
        // The view is detached from its parent before release. The field is then nulled, so a
        // second release skips this block.
        if (container != null) {
            if (container.getParent() instanceof ViewGroup) {
                ((ViewGroup) this.lightBrowserView.getParent()).removeView(this.lightBrowserView);
            }
            final LightBrowserView webView = this.lightBrowserView;
            // Below API 19 the view is released 1500 ms later through a Handler on the calling
            // thread's looper. From 19 on it is released at once, and an exception there is only
            // logged, and only in debug builds.
            if (!(Build.VERSION.SDK_INT >= 19)) {
                new Handler().postDelayed(new ReleaseWebViewTask(this, webView), 1500L);
            } else {
                try {
                    webView.Mm53DpāMm53Dpёā();
                } catch (Exception e) {
                    if (BaseContainerPresenter.DEBUG) {
                        Log.e("BaseContainerPresenter", "releaseWebView - exception");
                        e.printStackTrace();
                    }
                }
            }
            this.lightBrowserView = null;
        }
        HashMap<String, ArrayList<H5PageObserver>> browserTypes = BdWebUtils.browserTypes;
        // Only the "light_browser" observer list is cleared. Its map entry stays in place with an
        // empty list.
        if (browserTypes != null && browserTypes.get("light_browser") != null) {
            if (BrowserRuntime.LOG_ENABLED) {
                LogUtils.d("unRegisterAll, type  = ", "light_browser", "H5PageLifeCycle");
            }
            BdWebUtils.browserTypes.get("light_browser").clear();
        }
        // Cleanup is posted to the main handler rather than run inline within the release call.
        HostHelper.getMainHandler().post(new CleanupTask(this));
    }

    @Override
    public void onCreate() {
        BrowserController controller = this.controller;
        Intent intent = controller.getIntent();
        // Switches and the title bar flag are read from the intent before the controller is
        // initialised and the intent is applied.
        if (intent != null) {
            controller.switches = intent.getStringExtra("switches");
            controller.showTitleBar = intent.getStringExtra("showtitlebar");
        }
        HostHelper.initController(controller);
        BrowserControllerHelper.initViews(controller);
        BrowserControllerHelper.setLayoutListener(controller, new ControllerLayoutListener(controller));
        if (BrowserControllerHelper.getRootView(controller) != null
                && BrowserControllerHelper.getRootView(controller).getViewTreeObserver() != null) {
            BrowserControllerHelper.getRootView(controller).getViewTreeObserver()
                    .addOnGlobalLayoutListener(BrowserControllerHelper.getLayoutListener(controller));
        } else {
            BrowserControllerHelper.getRootView(controller).getViewTreeObserver();
        }
        // The layout listener is attached before the intent is applied. Loading comes last,
        // followed by super.onCreate().
        HostHelper.applyIntent(controller, controller.getIntent());
        if (controller.getActivity() != null && !TextUtils.isEmpty(controller.getActivity().getTitle())) {
            HostHelper.getTitleBar(controller).setTitle(controller.getActivity().getTitle().toString());
        }
        if (BrowserControllerHelper.getRootView(controller) != null) {
            BrowserControllerHelper.getRootView(controller).notifyCreated();
        }
        BrowseRequest.Router.getInstance().load(BrowserControllerHelper.getRootView(controller), controller.getIntent());
        super.onCreate();
    }

    public void onEvent(BrowserEvent event) {
        event.dispatch();
    }

    @Override
    public void onResume() {
        WebContainer container = containerHost;
        // Resume is skipped entirely while the container reports it is loading.
        if (container != null && container.isLoading()) {
            return;
        }
        if (hasContainer()) {
            lightBrowserView.cUogbĜcUogbɦĜ(lifecycleState);
        }
    }

    @Override
    public boolean onBackKey() {
        BrowserDelegate delegate = this.delegate;
        // Same rule as onBackPressed: if the delegate does not handle the key, it is always
        // consumed.
        if (delegate != null && delegate.onBackKey()) {
            return true;
        }
        handleBackPress();
        return true;
    }

    public boolean dispatchMotionEvent(MotionEvent event) {
        return hasContainer() && lightBrowserView.uEMdĥuEMd͞ĥ().a(event);
    }

    @Override
    public List<Plugin> getPlugins() {
        // The delegate's list wins whenever it is non-null, even if it is empty.
        if (delegate != null && delegate.getPlugins() != null) {
            return delegate.getPlugins();
        }
        return BrowseRequest.Router.getInstance().getPlugins(this);
    }

    @Override
    public String getPageType() {
        // A null or empty page type from the delegate falls back to "light_h5".
        if (delegate != null && !TextUtils.isEmpty(delegate.getPageType())) {
            return delegate.getPageType();
        }
        return "light_h5";
    }

    @Override
    public void onStop() {
        if (delegate != null) {
            delegate.onStop();
        }
    }

    @Override
    public HashMap<String, String> getStatistics(Plugin plugin) {
        // This never returns null. Without delegate statistics, a new empty map is returned.
        if (delegate != null && delegate.getStatistics(plugin) != null) {
            return delegate.getStatistics(plugin);
        }
        return new HashMap<String, String>();
    }

    @Override
    public boolean isReady() {
        BrowserDelegate delegate = this.delegate;
        if (delegate != null && delegate.isReady()) {
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (controller.onKeyUp(keyCode, event)) {
            return true;
        }
        return false;
    }

    public BdActionBar getActionBar() {
        return controller.getActionBar();
    }
}
