/*
 * Acts as the presenter for a light browser page built on the base container, which supplies the
 * browser view, host, url and the lifecycle listener in `context`. Each constructor creates a
 * ToolBar around this object and keeps it in `bookId`; content views, key events, back navigation,
 * the action bar and teardown all go through it. Toolbar questions (items, stats, long clicks,
 * title) go first to an optional PageController, then fall back to the shared action service or to
 * fixed defaults. `initView` sets up the toolbar from intent extras before the base view setup,
 * and `releaseWebView` detaches and frees the browser view.
 */
package app.browser.webclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;
import com.baidu.searchbox.ui.BdActionBar;
import com.example.novelaarmerge.R;

import java.util.HashMap;
import java.util.List;

import app.browser.page.HostActivity;
import app.browser.page.PageAction;
import app.browser.page.PageController;
import app.browser.page.PageToolbar;
import app.browser.page.WebViewCallbacks;
import app.browser.light.webclient.ui.toolbar.ToolBar;
import base.app.activity.util.ActivityStack;
import app.light.browser.js.ListenerRegistry;
import app.light.browser.js.ToolbarManager;
import app.light.page.browser.bridge.ActionServiceHolder;
import app.toolbar.ToolbarItem;
import app.toolbar.stats.LayoutWatcher;
import app.toolbar.stats.ToolbarHelper;
import app.provider.util.StringUtils2;

public class AdCache extends BaseContainerPresenter implements PageController, ToolbarPresenter {

    /**
     * Built in each constructor with this presenter passed as both arguments; getBookId gives
     * static access to it.
     */
    public ToolBar bookId;
    /**
     * Optional delegate; when null, every toolbar query below falls back to the service or to a
     * fixed default.
     */
    public PageController pageController;

    static {
        boolean enabled = ToolbarManager.enabled;
    }

    /**
     * pageController is assigned before the ToolBar is built, so it is already set when the
     * toolbar starts calling back into this presenter.
     */
    public AdCache(final HostActivity activity, PageToolbar toolbar, WebViewCallbacks callbacks, PageController callback) {
        super(activity, toolbar, callbacks);
        this.pageController = callback;
        this.bookId=new ToolBar(this, this);
    }

    public AdCache(final HostActivity activity, PageToolbar toolbar, WebViewCallbacks callbacks, PageController callback, Object tag) {
        super(activity, toolbar, callbacks);
        this.pageController = callback;
        this.bookId=new ToolBar(this, this);
    }

    public static ToolBar getBookId(AdCache loadContainer) {
        return loadContainer.bookId;
    }

    /**
     * Runs the action at once, on the calling thread.
     */
    public void invokeCallback(PageAction pageAction) {
        pageAction.execute();
    }

    /**
     * Loads the page's url in the browser view; nothing happens before the view is ready.
     */
    @Override
    public void loadUrl() {
        if (isBrowserReady()) {
            browserView.webView.getWebView().loadUrl(url);
        }
    }

    /** Closes the light browser screen (the toolbar's close item). */
    public void close() {
        Activity activity = host != null ? host.getActivity() : null;
        if (activity != null) {
            activity.finish();
        }
    }

    /** The page lays itself out under the status bar when "layoutfullscreen" is "1". */
    public boolean isFullScreen() {
        return TextUtils.equals(host.getIntent().getStringExtra("layoutfullscreen"), "1");
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void addContentView(View contentView) {
        // The content view is passed through the toolbar's findView, and the base class adds
        // whatever view that returns.
        super.addContentView(bookId.findView(contentView));
    }

    public void onShow() {
        // In night mode the page is not reloaded when shown.
        if (toolbar != null && toolbar.isNightMode()) {
            return;
        }

        if (isBrowserReady()) {
            browserView.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        // The toolbar is destroyed before the lifecycle listener gets onDestroy.
        bookId.onDestroy();
        if (context != null) {
            context.onDestroy();
        }
    }

    @Override
    public void onLoadResource(BdSailorWebView webView, String url) {
        int code = -1;
        Object oCode;
        if ((oCode = webView.getTag(R.id.webcontent_error_code)) != null) {
            code = (Integer) oCode;
        }

        // Each resource load posts a PageWithTitle2 task to the main thread, so it runs later
        // rather than inside this callback.
        ActivityStack.getMainHandler().post(new PageWithTitle2(this));

        if (context != null) {
            context.onLoadResource(webView, url);
        }
    }

    public void releaseWebView() {
        // The root layout's global layout listener is removed so it stops firing once the browser
        // view is gone.
        bookId.detach();
        if (rootLayout != null && rootLayout.getViewTreeObserver() != null && layoutListener != null) {
            rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        if (context != null) {
            context.onPageFinished();
        }
        if (browserView != null) {
            // The view is taken out of its parent before release, so the hierarchy no longer holds
            // it.
            if (browserView.getParent() instanceof ViewGroup) {
                ((ViewGroup) browserView.getParent()).removeView(browserView);
            }

            final LightBrowserView view = browserView;

            // Below KITKAT the release waits 1500 ms through a Handler on the calling thread's
            // looper. From KITKAT on it runs at once, and any exception is logged only when
            // cloudSyncGuide is set.
            boolean post = Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT;
            if (!post) {
                Handler mHandler = new Handler();
                mHandler.postDelayed(new WebViewReleaser(this,view), 1500);
            } else {
                try {
                    view.release();
                } catch (Exception e) {
                    if (BaseContainerPresenter.cloudSyncGuide) {
                        Log.e("BaseContainerPresenter", "releaseWebView - exception");
                        e.printStackTrace();
                    }
                }
            }
            // The field is cleared right away, even when release is delayed; the local `view`
            // keeps the reference for WebViewReleaser.
            browserView = null;
        }
        // Clears the listeners registered under "light_browser"; the log line appears only when
        // ToolbarManager.enabled is set.
        if (ListenerRegistry.listeners != null && ListenerRegistry.listeners.get("light_browser") != null) {
            if (ToolbarManager.enabled) {
                StringUtils2.logConcat("unRegisterAll, type  = ", "light_browser", "H5PageLifeCycle");
            }
            ListenerRegistry.listeners.get("light_browser").clear();
        }
        ActivityStack.getMainHandler().post(new PageWithTitle2(this));
    }

    public boolean dispatchTouch(MotionEvent event) {
        if (isBrowserReady()) {
            // Returns false when the browser is not ready, so the event is left for other
            // handlers.
            return browserView.webView.a(event);
        }
        return false;
    }

    @Override
    public boolean goBack() {
        if (this.pageController != null && this.pageController.goBack()) {
        }
        return true;
    }

    @Override
    public boolean isLoading() {
        if (this.pageController != null && this.pageController.isLoading()) {
            return true;
        }
        handleBackPressed();

        return true;
    }

    @Override
    public boolean isEmpty() {
        if (this.pageController != null && this.pageController.isEmpty()) {
            return true;
        }
        handleBackPressed();

        return true;
    }

    @Override
    public List<ToolbarItem> getItems() {
        // The controller's list wins when it is non-null; otherwise the service builds the items
        // for this presenter.
        if (this.pageController != null && this.pageController.getItems() != null) {
            return this.pageController.getItems();
        }
        return ActionServiceHolder.getService().getItems(this);
    }

    @Override
    public HashMap<String, String> getItemStats(ToolbarItem toolbarItem) {
        // When the controller gives no stats, the result is an empty map rather than null.
        if (this.pageController != null && this.pageController.getItemStats(toolbarItem) != null) {
            return this.pageController.getItemStats(toolbarItem);
        }
        return new HashMap<String, String>();
    }

    @Override
    public boolean onItemLongClick(View view, ToolbarItem toolbarItem) {
        // If the controller does not consume the long click, the service's onItemClick handles it.
        if (this.pageController != null && this.pageController.onItemLongClick(view, toolbarItem))
            return true;
        return ActionServiceHolder.getService().onItemClick(this, view, toolbarItem);
    }

    @Override
    public void refresh() {
        if (this.pageController != null) {
            this.pageController.refresh();
        }
    }

    @Override
    public String getTitle2() {
        // A null controller, or a null or empty title from it, gives the fixed title "light_h5".
        if (this.pageController != null && !TextUtils.isEmpty(this.pageController.getTitle2()))
            return this.pageController.getTitle2();

        return "light_h5";
    }

    @Override
    public boolean handleBackPressed() {
        // The soft keyboard is hidden first, which needs getWindow2 to return a window with a
        // decor view.
        lib.android.ui.util.ActivityStack.hideSoftInput(ToolbarManager.getContext(), getWindow2().getDecorView().getWindowToken());

        boolean canGoBack = false;

        // Short-circuits, so handleOtherAppBackUrl is only called when the web view has no history
        // to go back to.
        if (isBrowserReady()) {
            canGoBack = browserView.webView.canGoBack() || handleOtherAppBackUrl();
        } else {
            canGoBack = handleOtherAppBackUrl();
        }

        boolean realGoBack = false;
        BdSailorWebView webView;
        // Stricter than the check above, since it also needs a non-null, undestroyed
        // BdSailorWebView. If only handleOtherAppBackUrl succeeds, the method returns true without
        // calling bookId.goBack.
        if (isBrowserReady() && (webView = browserView.webView.getWebView()) != null
                && !webView.isDestroyed() && webView.canGoBack()) {
            realGoBack = true;
        }

        if (realGoBack) {
            bookId.goBack();
        }

        return canGoBack;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key-up events go to the toolbar's onKeyDown, and the result says whether it used the
        // event.
        if (bookId.onKeyDown(keyCode, event)) {
            return true;
        }
        return false;
    }

    public BdActionBar getActionBar() {
        return bookId.getActionBar();
    }

    public void setLightStatusBar(boolean isLightStatusBar) {
        bookId.setLightStatusBar(isLightStatusBar);
        // In a full-screen layout the toolbar still gets the setting, but the window's system UI
        // flags are left as they are.
        if (!isFullScreen()) {
            int flag = host.getActivity().getWindow().getDecorView().getSystemUiVisibility();
            if (isLightStatusBar) {
                flag = flag & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flag = flag | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            host.getActivity().getWindow().getDecorView().setSystemUiVisibility(flag);
        }
    }

    @Override
    public void initView() {
        final ToolBar idToolBar = this.bookId;
        Intent intent = idToolBar.getIntent();
        // Reads the "switches" and "showtitlebar" extras before the helpers below build the
        // toolbar; with no intent, both fields keep their values.
        if (intent != null) {
            idToolBar.tagValue= intent.getStringExtra("switches");
            idToolBar.flagText = intent.getStringExtra("showtitlebar");
        }
        frame.activity.host.stack.ActivityStack.getActionBar(idToolBar);
        ToolbarHelper.createToolbar(idToolBar);
        // The LayoutWatcher is stored with the helper first, and is added to the toolbar's view
        // tree observer only when both exist.
        ToolbarHelper.setLayoutListener(idToolBar, new LayoutWatcher(idToolBar));
        if (ToolbarHelper.getToolbar(idToolBar) != null && ToolbarHelper.getToolbar(idToolBar).getViewTreeObserver() != null) {
            ToolbarHelper.getToolbar(idToolBar).getViewTreeObserver().addOnGlobalLayoutListener(ToolbarHelper.getLayoutListener(idToolBar));
        } else if (ToolbarHelper.getToolbar(idToolBar) != null) {
                ToolbarHelper.getToolbar(idToolBar).getViewTreeObserver();
        }
        ToolbarHelper.applyToolbarIcons(idToolBar, idToolBar.getIntent());
        // The activity's title is copied to the action bar only when it is non-empty.
        if (idToolBar.getActivity() != null && !TextUtils.isEmpty(idToolBar.getActivity().getTitle())) {
            frame.activity.host.stack.ActivityStack.getActionBar(idToolBar).setTitle(idToolBar.getActivity().getTitle().toString());
        }
        if (ToolbarHelper.getToolbar(idToolBar) != null) {
            ToolbarHelper.getToolbar(idToolBar).requestLayout();
        }
        // The service is told about the toolbar and intent, and only then does the base initView
        // run.
        ActionServiceHolder.getService().onNavigate(ToolbarHelper.getToolbar(idToolBar), idToolBar.getIntent());
        super.initView();
    }
}
