/*
 * Base presenter for a light browser page hosted in an activity. It builds the page layout,
 * resolves the URL to load from the launching intent, and configures the embedded browser view
 * with its clients and bridges. It then hands loading to the subclass's loadUrl. Most web view
 * callbacks are forwarded to the optional context delegate behind a null check, so a missing
 * delegate turns them into no-ops or fixed defaults. initView must run before the methods that use
 * rootLayout or browserView, because it sets or consumes both, and several later methods use
 * browserView without checking it. Back presses go to handleBackPressed first and fall back to
 * execute, which calls host.onPageReady.
 */
package app.browser.webclient;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebResourceResponse;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;
import com.example.novelaarmerge.R;

import java.util.regex.Pattern;

import app.provider.util.StringUtils2;
import app.util.UrlPatterns;
import app.light.browser.js.ListenerRegistry;
import app.light.browser.js.ToolbarManager;
import app.browse.api.ActionCallback;
import app.browse.api.BaseActionHandler;
import app.light.page.browser.bridge.LightBrowserHolder;
import app.light.page.browser.url.UrlUtils;
import app.browser.page.ActivityDelegate;
import app.browser.page.HostActivity;
import app.browser.page.PageToolbar;
import app.browser.page.WebViewCallbacks;
import app.novel.config.SdkProvider;
import app.sdk.module.dispatch.AdDispatcher;
import app.sdk.module.dispatch.AdRouter;
import app.blink.init.BlinkInitHelper;
import app.config.flag.CuidProvider;
import app.novel.slide.SlidingPaneActivity;
import app.core.novel.feature.task.base.NovelUtils;
import lib.android.ui.util.ActivityStack;

/**
 * 轻浏览器容器页面的基础 presenter
 */
public abstract class BaseContainerPresenter extends ActivityDelegate implements BaseActionHandler, ActionCallback, WebViewCallbacks {

    /**
     * Read once from ToolbarManager.enabled when the class loads. It gates the script logging in
     * runJavascript and the missing-view error log in initView.
     */
    public static final boolean cloudSyncGuide = ToolbarManager.enabled;

    /**
     * Set from resolveUrl in initView and onNewIntent just before loadUrl is called. It is an
     * empty string when the intent had no URL or the URL failed validation.
     */
    public String url;
    /**
     * Found by R.id.rootview in addContentView and cast to FrameLayout. initView adds the browser
     * container to it, so the inflated layout must contain that id.
     */
    public FrameLayout rootLayout;
    public LightBrowserView browserView;
    public PageToolbar toolbar;
    /**
     * Optional delegate that receives the forwarded web view callbacks; every forwarding method
     * tolerates null.
     */
    public WebViewCallbacks context;
    /**
     * Only created and attached in initView, when sliding is enabled and rootLayout exists.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public String cloudSyncContainer;

    public BaseContainerPresenter(HostActivity host, PageToolbar toolbar, WebViewCallbacks context) {
        super(host);
        this.toolbar = toolbar;
        this.context = context;
    }

    public void onPrepare() {
    }

    public void onActivityResult(int req, int res, Intent data) {
    }

    @Override
    public abstract void onLoadResource(BdSailorWebView webView, String url);

    public abstract boolean handleBackPressed();

    public abstract void loadUrl();

    /**
     * Returns false for any host activity that is not a SlidingPaneActivity.
     */
    public final boolean isSlideEnabled() {
        if (host.getActivity() instanceof SlidingPaneActivity) {
            return ((SlidingPaneActivity) host.getActivity()).isSlideEnabled();
        }
        return false;
    }

    /**
     * Returns true whenever a non-empty other_app_back_url extra exists, even if it fails the URL
     * check and nothing is opened. Removing the extra makes the next call return false, so the
     * back URL is used once.
     */
    public final boolean handleOtherAppBackUrl() {
        if (null != host.getIntent().getExtras() && hasOtherAppBackUrl()) {
            Activity activity = host.getActivity();
            String mBackUrl = host.getIntent().getExtras().getString("other_app_back_url");
            if (app.util.UrlUtils.isUrl(mBackUrl)) {
                NovelUtils.openUriInside(activity, Uri.parse(mBackUrl));

            }
            host.getIntent().removeExtra("other_app_back_url");
            return true;
        }
        return false;
    }

    /**
     * If the host is finishing, the view is not set as content, but rootLayout is still looked up
     * from it.
     */
    public void addContentView(View view) {
        if (host == null || !host.isFinishing()) {
            host.getActivity().setContentView(view);
        }
        rootLayout = (FrameLayout) view.findViewById(R.id.rootview);
    }

    public final void setOrientation(int type) {
        host.getActivity().setRequestedOrientation(type);
    }

    @Override
    public void execute() {
        host.onPageReady();
    }

    /**
     * setIntent runs before resolveUrl so that later host.getIntent reads see the new intent.
     * History is cleared even when the new URL is empty; in that case the old url is kept and
     * nothing is loaded. browserView must already exist.
     */
    public void onNewIntent(Intent intent) {
        ToolbarManager.getToolbarHandler().onIntentReceived(host.getActivity(), intent);
        host.getActivity().setIntent(intent);
        browserView.webView.getWebView().clearHistory();
        String newUrl = resolveUrl(intent);
        if (!TextUtils.isEmpty(newUrl)) {
            this.url = newUrl;
            loadUrl();
        }
    }

    public final String resolveUrl(Intent intent) {
        String url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            url = intent.getStringExtra("bdsb_light_start_url");
        }
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        boolean isUrlValid;
        String curUrl = url;
        // 只校验 ? 之前的部分
        if (!TextUtils.isEmpty(curUrl) && curUrl.indexOf("?") > 0) {
            curUrl = curUrl.substring(0, curUrl.indexOf("?"));
        }

        // The shared web pattern is tried first. Any exception while matching counts as invalid,
        // not as a failure.
        try {
            isUrlValid = UrlPatterns.webPattern.matcher(curUrl).matches();
        } catch (Exception pse) {
            isUrlValid = false;
        }

        // The fallback pattern accepts only http, https or ftp schemes and must match the whole
        // pre-query string.
        if (!isUrlValid) {
            try {
                isUrlValid = Pattern.compile("(https?|ftp)://[-A-Za-z0-9+&@#/%?=~_|!:,.;{]+[-A-Za-z0-9+&@#/%=~_|}]").matcher(curUrl).matches();
            } catch (Exception pse) {
                isUrlValid = false;
            }

        }
        // The explicit "append" extra wins, and only the value "1" means true. Next comes the
        // boolean bdsb_append_param extra. Otherwise append is true only when a toolbar exists and
        // can go back.
        boolean append;
        if (isUrlValid) {
            String appIdStr = intent.getStringExtra("bdsb_wallet_appid");
            if (TextUtils.isEmpty(appIdStr) || !TextUtils.isDigitsOnly(appIdStr)) {
                TextUtils.isEmpty(UrlUtils.parsePageId(url));
            }

            if (intent.hasExtra("append")) {
                append = TextUtils.equals(intent.getStringExtra("append"), "1");
            } else if (intent.hasExtra("bdsb_append_param")) {
                append = intent.getBooleanExtra("bdsb_append_param", false);
            } else {
                append = toolbar != null && toolbar.canGoBack();
            }

            if (append) {
                // The parameter is added to the full URL, query string included, not just to the
                // validated prefix.
                url = CuidProvider.getInstance().addCuidParam(url);
            }

            String v = intent.getStringExtra("baiduboxapp");
            // The extra counts whenever it is present, even if empty. Its value is added as a URL
            // parameter under the same name.
            if (v != null) {
                url = base.app.activity.util.ActivityStack.addParam(url, "baiduboxapp", v);
            }

            return url;
        } else {
            return "";
        }
    }

    @Override
    public void onUpdateHistory(BdSailorWebView bdSailorWebView, String s, boolean b) {
        if (context != null) {
            context.onUpdateHistory(bdSailorWebView, s, b);
        }
    }

    /**
     * Acts only when layoutfullscreen equals "1" and the API level is at least 23, since the light
     * status bar flag needs API 23. Sliding is turned off so the slide pane does not conflict with
     * the full-screen layout.
     */
    public final void applyFullscreenLayout(Intent intent) {
        boolean statusBarLight = false;
        if (!TextUtils.equals(intent.getStringExtra("layoutfullscreen"), "1")) {
            return;
        }
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }

        if (host.getActivity() instanceof SlidingPaneActivity) {
            ((SlidingPaneActivity) host.getActivity()).setSlideActive(false);
        }
        int visibility = getWindow2().getDecorView().getSystemUiVisibility();
        visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // In night mode the light status bar flag is cleared; otherwise it is set.
        if (SdkProvider.isNightMode()) {
            statusBarLight = true;
        }
        if (statusBarLight) {
            visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        getWindow2().getDecorView().setSystemUiVisibility(visibility);
        // Drawing the system bar backgrounds with a transparent status bar colour lets content
        // laid out under the status bar show through.
        getWindow2().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow2().setStatusBarColor(host.getActivity().getResources().getColor(R.color.novel_transparent, null));
    }

    @Override
    public void onPageStarted(BdSailorWebView bdSailorWebView, String s) {
        if (context != null) {
            context.onPageStarted(bdSailorWebView, s);
        }
    }

    @Override
    public void onPageFinished() {
        if (context != null) {
            context.onPageFinished();
        }
    }

    @Override
    public void stop() {
        if (context != null) {
            context.stop();
        }
    }

    @Override
    public void onResume() {
        if (context != null) {
            context.onResume();
        }
    }

    /**
     * onUrlChanged is reported with the request URL only when the delegate actually returns a
     * response. A null response passes through with no notification.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(BdSailorWebView bdSailorWebView, String s) {
        if (context != null) {
            WebResourceResponse response = context.shouldInterceptRequest(bdSailorWebView, s);
            if (response != null) {
                if (context != null) {
                    context.onUrlChanged(s);
                }
                return response;
            }
        }
        return null;
    }

    @Override
    public boolean isBlocked() {
        if (context != null) {
            return context.isBlocked();
        }

        return true;
    }

    @Override
    public void clearHistory() {
        if (context != null) {
            context.clearHistory();
        }
    }

    @Override
    public void onReceivedError(BdSailorWebView view, int errorCode, String description, String failingUrl) {
        if (context != null) {
            context.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onPageCommit(BdSailorWebView view, String url) {
        if (context != null) {
            context.onPageCommit(view, url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(BdSailorWebView view, String url) {
        if (context != null) {
            return context.shouldOverrideUrlLoading(view, url);
        }

        return false;
    }

    /**
     * All three levels must be non-null. Methods that may run before initView, or after view
     * creation failed, use this as a guard.
     */
    public boolean isBrowserReady() {
        return null != browserView && browserView.webView != null && browserView.webView.getWebView() != null;
    }


    @Override
    public void onProgressChanged(BdSailorWebView view, int progress) {
        if (context != null) {
            context.onProgressChanged(view, progress);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration androidConfiguration) {
    }

    @Override
    public void onUrlChanged(String url) {
        if (context != null) {
            context.onUrlChanged(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when the subclass handles it. Otherwise execute runs and false is
        // returned, so the activity's default back handling still proceeds.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (handleBackPressed()) {
                return true;
            }
            execute();
            return false;
        }
        // Keys other than back reach the browser only once it is ready.
        if (isBrowserReady() && browserView.onKeyDown(keyCode, event)) {
            return true;
        }

        return false;
    }

    /**
     * Page focus is cleared before the soft input is hidden with the decor view's window token.
     * browserView must not be null here.
     */
    public void hideKeyboard() {
        browserView.clearPageFocus();
        ActivityStack.hideSoftInput(ToolbarManager.getContext(), getWindow2().getDecorView().getWindowToken());
        if (!TextUtils.isEmpty(cloudSyncContainer)) {
            "-1".equals(cloudSyncContainer);
        }

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (isBrowserReady()) {
            browserView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onLowMemory() {
        if (isBrowserReady()) {
            browserView.onLowMemory();
        }
    }

    public final int getOrientation() {
        return host.getActivity().getRequestedOrientation();
    }

    @Override
    public void g() {
        execute();
    }

    public void setBrowserView(LightBrowserView view) {
        this.browserView = view;
    }

    /**
     * The order matters. The layout is inflated first because rootLayout is needed at the addView
     * step. The URL, orientation and full-screen state come from the intent before the browser
     * engine is initialised and the view is built. loadUrl runs only after every client and bridge
     * is wired.
     */
    public void initView() {
        addContentView(getWindow2().getLayoutInflater().inflate(R.layout.light_browser_activity, null));
        this.url = resolveUrl(host.getIntent());
        Intent intent = host.getIntent();
        String let;
        if (!TextUtils.isEmpty(let = intent.getStringExtra("forbidautorotate"))) {
            if (Build.VERSION.SDK_INT == 26 && host.getActivity() instanceof SlidingPaneActivity) {
                ((SlidingPaneActivity) host.getActivity()).restoreOpaque();
            }
            // "0" requests -1 (unspecified), "1" requests 1 (portrait) and "2" requests 0
            // (landscape). Any other value leaves orientation untouched. Each case calls
            // setOrientation only when the current request differs.
            switch (let) {
                case "0":
                    if (getOrientation() != -1) {
                        setOrientation(-1);
                    }
                    break;
                case "1":
                    if (getOrientation() != 1) {
                        setOrientation(1);
                    }
                    break;
                case "2":
                    if (getOrientation() != 0) {
                        setOrientation(0);
                    }
                    break;
            }
        }

        applyFullscreenLayout(intent);
        if (isSlideEnabled() && rootLayout != null) {
            layoutListener = new ViewportHeightListener(this);
            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
        // The engine is initialised before any LightBrowserView is constructed below.
        BlinkInitHelper.getInstance(ToolbarManager.getContext()).initBWebkit();
        // Precondition: initView only works on an AdCache; any other subclass throws
        // ClassCastException here.
        AdCache presenter = (AdCache) this;
        LinearLayout toolbarContainer;
        // Without a toolbar container, the presenter builds its own browser view inside a vertical
        // LinearLayout with weight 1 so the view fills it. With a toolbar container, browserView
        // must already have been supplied through setBrowserView; otherwise isBrowserReady fails
        // and all configuration below is skipped.
        if (toolbar == null || toolbar.getContainer() == null) {
            browserView = new LightBrowserView(host.getActivity(), presenter, 2);
            LinearLayout content = new LinearLayout(host.getActivity());
            content.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams wvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            wvParams.weight = 1.0f;

            content.addView(browserView, wvParams);
            toolbarContainer = content;
        } else {
            toolbarContainer = toolbar.getContainer();
        }
        LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.addView(toolbarContainer, clp);
        if (isBrowserReady()) {
            LightBrowserView view = browserView;
            view.setWebViewClient(new BrowserWebViewClient(this, null));
            view.setWebChromeClient(new WebChromeDelegate(this, null));
            view.setPageCallbacks(this);
            // The state view is disabled only when hide_state_view is exactly "true".
            view.setStateViewEnabled(!"true".equals(host.getIntent().getStringExtra("hide_state_view")));
            view.setSource(host.getIntent().getStringExtra("source"));
            // The page name is the toolbar's URL when available, otherwise the fixed name
            // "LightBrowserActivity".
            view.webView.setPageName(null != toolbar && !TextUtils.isEmpty(toolbar.getUrl()) ? toolbar.getUrl() : "LightBrowserActivity");
            view.webView.setBlocked(null != context ? context.isBlocked() : true);
            view.webView.setJavaScriptEnabled(true);
            // JavaScript is enabled, but access to local files from the page is turned off.
            view.webView.getWebView().getSettings().setAllowFileAccess(false);
            view.webView.setActionHandler(this);
            view.webView.setAdTarget(new AdTargetImpl(presenter));

            Object browserCallback = browserView.webView.getBridgeDispatcher();

            // A null bridge dispatcher skips the dispatch registration without failing.
            if (null != browserCallback) {
                LightBrowserHolder.getBrowser().onDispatch(browserCallback, presenter);
            }

            LightBrowserHolder.getBrowser().getPlugin(view);
            // The dispatcher is registered on the "datachannel" channel of the web view.
            AdDispatcher mAdDispatcher = new AdDispatcher(new JsLogBridge(presenter), AdRouter.create("lightBrowser", presenter));
            if (isBrowserReady()) {
                browserView.getLightBrowserWebView().setChannelDispatcher("datachannel", mAdDispatcher);
            } else if (cloudSyncGuide) {
                Log.e("BaseContainerPresenter", "setDynamicSchemeDispatcher mLightBrowserView is null.");
            }

            // Registration with the browser holder uses the current intent, which happens before
            // loadUrl.
            LightBrowserHolder.getBrowser().onActivityResult(host.getActivity(), browserView.webView.getWebView(), host.getIntent());
            if (isBrowserReady()) {
                Object jsCallback = browserView.webView.getBridgeDispatcher();

                if (null != jsCallback) {
                    LightBrowserHolder.getBrowser().onJsCall(jsCallback, new JsCallHolder(presenter));
                }
            }
        }
        presenter.bookId.initView();
        // Loading starts only after the clients, callbacks and bridges above are in place.
        loadUrl();
        ToolbarManager.getContext();
        ListenerRegistry.unregister("light_browser");
        // The intent is re-read from the host before the toolbar handler is notified, as
        // onNewIntent also does.
        intent = host.getIntent();
        ToolbarManager.getToolbarHandler().onIntentReceived(host.getActivity(), intent);
    }

    /**
     * True only when the extras exist and hold a non-empty other_app_back_url.
     */
    public boolean hasOtherAppBackUrl() {
        return null != host.getIntent().getExtras()
                && !TextUtils.isEmpty(host.getIntent().getExtras().getString("other_app_back_url"));
    }

    /**
     * An empty script, or a browser that is not ready, makes this a no-op. A script without the
     * prefix gets "javascript:" added, so "foo()" becomes "javascript:foo()".
     */
    public void runJavascript(String s) {
        if (!TextUtils.isEmpty(s) && isBrowserReady()) {
            if (!s.startsWith("javascript:")) {
                s = StringUtils2.concatStrings("javascript:", s);
            }

            if (cloudSyncGuide) {
                StringUtils2.logConcat("webView load is :", s, "BaseContainerPresenter");
            }

            // From API 19, evaluateJavascript runs the script and discards its result. Older
            // versions load it as a javascript: URL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                browserView.webView.getWebView().evaluateJavascript(s, null);
            } else {
                browserView.webView.getWebView().loadUrl(s, null);
            }

        }
    }

    /**
     * browserView is not checked here, so this must not run before the view exists.
     */
    public void reloadBrowser() {
        browserView.reload();
    }

    @Override
    public void onFaviconReceived(BdSailorWebView bdSailorWebView, String s, Bitmap bitmap) {
        // Forwarded only when a delegate exists; otherwise the favicon is dropped.
        if (context != null) {
            context.onFaviconReceived(bdSailorWebView, s, bitmap);
        }
    }
}
