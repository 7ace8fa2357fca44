/*
 * Base presenter for the light browser page. It inflates the activity layout, reads the start url
 * and display extras from the launching Intent, builds or adopts a LightBrowserView, and wires its
 * WebView clients, JS bridge and data-channel dispatcher. After setup it forwards WebView events
 * to an optional WebViewCallbacks delegate. initView runs setup in a fixed order: content view,
 * url into mNid, orientation, fullscreen, layout listener, engine init, initBrowserView, then the
 * abstract lastSkipTime. Most WebView work is guarded by currentNovelId(), and a null
 * mWebViewCallback turns the forwarding calls into no-ops with fixed defaults.
 */
package app.light.browser.scheme.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import app.sdk.module.dispatch.AdDispatcher;
import app.sdk.module.dispatch.AdRouter;
import app.light.browser.js.ListenerRegistry;
import app.light.browser.js.ToolbarManager;
import app.browse.api.ActionCallback;
import app.browse.api.BaseActionHandler;
import app.light.page.browser.bridge.LightBrowserHolder;
import app.browser.page.ActivityDelegate;
import app.browser.page.HostActivity;
import app.browser.page.PageToolbar;
import app.browser.page.WebViewCallbacks;
import app.light.page.browser.url.UrlUtils;
import app.novel.config.SdkProvider;
import app.util.UrlPatterns;
import app.novel.slide.SlidingPaneActivity;
import app.core.novel.feature.task.base.NovelUtils;
import app.blink.init.BlinkInitHelper;
import app.config.flag.CuidProvider;
import app.browser.webclient.AdTargetImpl;
import app.browser.webclient.JsCallHolder;
import lib.android.ui.util.ActivityStack;

/**
 * 轻浏览器容器的基础Presenter，负责初始化LightBrowserView并转发WebView回调
 */
public abstract class BaseContainerPresenter extends ActivityDelegate implements BaseActionHandler,
        ActionCallback, WebViewCallbacks {

    /**
     * Gates debug-only logging in this class; it copies ToolbarManager.enabled once, when the
     * class is initialized.
     */
    public static final boolean DEBUG = ToolbarManager.enabled;
    /**
     * Boolean extra that getUrl consults only when no "append" string extra is present.
     */
    public static final String PARAM_APPEND = "bdsb_append_param";
    /**
     * String extra read by initView: "0" means unspecified, "1" portrait and "2" landscape; any
     * other value leaves the orientation alone.
     */
    public static final String PARAM_FORBID_AUTO_ROTATE = "forbidautorotate";

    /**
     * Fallback extra for the start url, read by getUrl only when the "url" extra is missing or
     * empty.
     */
    public static final String PARAM_URL = "bdsb_light_start_url";
    public static final String PARAM_WALLETAPPID_NEW = "bdsb_wallet_appid";

    /**
     * Serves both as an intent extra key and as the name of the query parameter that getUrl
     * appends with the same value.
     */
    public static final String BAIDUBOXAPP = "baiduboxapp";
    /**
     * Extra passed to LightBrowserView.setSource during browser setup.
     */
    public static final String PARAM_SOURCE = "source";

    /**
     * Only the exact value "1" makes setLayoutFullscreen change the window.
     */
    public static final String PARAM_LAYOUT_FULLSCREEN = "layoutfullscreen";

    /**
     * initView registers this on mContainerView only when durationSeconds() is true and the root
     * view exists; otherwise it stays null.
     */
    public ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    /**
     * initBrowserView creates this when no PageToolbar container is supplied. Otherwise it must
     * come through setLightBrowserView, or every currentNovelId() guard fails and the WebView
     * setup is skipped.
     */
    public LightBrowserView mLightBrowserView;
    /**
     * Found by id in setContentView; initBrowserView adds the content wrapper into it.
     */
    public FrameLayout mContainerView;
    /**
     * Holds the validated start url from getUrl, or "" when the url was missing or failed
     * validation. onNewIntent replaces it only with a non-empty result.
     */
    public String mNid;
    /**
     * Optional delegate. When it is null, the forwarding methods do nothing, isBlocked reports
     * true and shouldOverrideUrlLoading reports false.
     */
    public WebViewCallbacks mWebViewCallback;
    /**
     * Optional. When it supplies a container, that layout is used instead of a new
     * LightBrowserView and its url names the page. Its canGoBack also decides url parameter
     * appending by default.
     */
    public PageToolbar mPresenterContainer;

    public void setLightBrowserView(LightBrowserView value) {
        mLightBrowserView = value;
    }

    /**
     * Assumes mLightBrowserView is set; unlike most methods here, it has no currentNovelId()
     * guard.
     */
    public void refreshView() {
        mLightBrowserView.reload();
    }

    public BaseContainerPresenter(
            HostActivity context,
            PageToolbar container,
            WebViewCallbacks callback) {
        super(context);
        mPresenterContainer = container;
        mWebViewCallback = callback;
    }

    /**
     * The toolbar handler sees the new Intent first. The Intent then replaces the activity's own,
     * so later getIntent() reads, such as hasOtherAppBackUrl, see the new extras. WebView history
     * is cleared only when the WebView exists.
     */
    public void onNewIntent(Intent intent) {
        ToolbarManager.getToolbarHandler()
                .onIntentReceived(host.getActivity(), intent);
        host.getActivity().setIntent(intent);
        if (currentNovelId()) {
            mLightBrowserView.webView.getWebView().clearHistory();
        }

        // A missing or invalid url yields "", so mNid is kept and lastSkipTime is not called.
        String url = getUrl(intent);
        if (!TextUtils.isEmpty(url)) {
            mNid = url;
            lastSkipTime();
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(
            BdSailorWebView webView,
            String url) {
        // The delegate may serve the response itself. A non-null one is returned to the WebView
        // and reported through onRequestIntercepted, while null, or no delegate, lets the WebView
        // load the url normally.
        if (mWebViewCallback != null) {
            WebResourceResponse response = mWebViewCallback.shouldInterceptRequest(webView, url);
            if (response != null) {
                if (mWebViewCallback != null) {
                    mWebViewCallback.onRequestIntercepted(url);
                }
                return response;
            }
        }
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    /**
     * The view is set on the activity unless the host is finishing, but the rootview child is
     * looked up either way, so mContainerView is null when the layout lacks that id.
     */
    public void setContentView(View view) {
        if (host == null || !host.isFinishing()) {
            host.getActivity().setContentView(view);
        }
        mContainerView = view.findViewById(R.id.rootview);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (handleBack()) {
                return true;
            }
            // Signals the page is ready; returning false lets the system finish the back press.
            execute();
        } else {
            // Keys other than back reach LightBrowserView only when its WebView exists; unhandled
            // keys fall through to false so the activity handles them.
            if (currentNovelId()) {
                if (mLightBrowserView.onKeyDown(keyCode, event)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否有其他应用回退地址
     *
     * @return boolean
     */
    public boolean hasOtherAppBackUrl() {
        // True when the current Intent carries a non-empty "other_app_back_url" extra.
        return host.getIntent().getExtras() != null
                && !(TextUtils.isEmpty(host.getIntent().getExtras()
                .getString("other_app_back_url")));
    }

    /**
     * 处理其他应用回退事件
     *
     * @return 是否处理过其他应用回退事件
     */
    public final boolean handleOtherAppBack() {

        // Returns true whenever the extra is present, even when the value is not a url and nothing
        // is opened, so the back press is still consumed.
        if ((host.getIntent().getExtras() != null) && hasOtherAppBackUrl()) {
            Activity context = host.getActivity();
            String backUrl =
                    host.getIntent().getExtras()
                            .getString("other_app_back_url");
            if (app.util.UrlUtils.isUrl(backUrl)) {
                NovelUtils.openUriInside(context, Uri.parse(backUrl));
            }

            // 移除回退地址，避免重复跳转
            host.getIntent().removeExtra("other_app_back_url");
            return true;
        }

        return false;
    }

    /**
     * 根据"layoutfullscreen"参数设置沉浸式状态栏
     */
    public final void setLayoutFullscreen(Intent intent) {
        // Any value other than the exact string "1", including a missing extra, leaves the window
        // unchanged.
        if (!TextUtils
                .equals(intent.getStringExtra(PARAM_LAYOUT_FULLSCREEN), "1")) {
            return;
        }
        // Devices below API 23 keep the default window, because the light status bar flag and the
        // two-argument getColor both need API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On a sliding-pane host, sliding is turned off while content draws under the status
            // bar.
            if (host.getActivity() instanceof SlidingPaneActivity) {
                ((SlidingPaneActivity) host.getActivity()).setSlideActive(false);
            }

            // Existing flags are kept and the layout flag is OR-ed in. The night-mode branch then
            // clears or sets only the light-status-bar bit, so icons are dark on light pages in
            // day mode.
            int visibility = getWindow2().getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

            // 设置状态栏图标颜色
            if (SdkProvider.isNightMode()) {
                visibility = visibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                visibility = visibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }

            getWindow2().getDecorView().setSystemUiVisibility(visibility);
            // 允许应用绘制状态栏颜色
            getWindow2().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏颜色
            getWindow2().setStatusBarColor(
                    host.getActivity().getResources()
                            .getColor(R.color.novel_transparent, null));
        }
    }

    /**
     * 初始化界面：设置布局、解析url、屏幕方向及浏览器视图
     */
    public void initView() {
        // Must run first, because it sets mContainerView, which both the layout listener and
        // initBrowserView use.
        setContentView(
                getWindow2().getLayoutInflater()
                        .inflate(R.layout.light_browser_activity, null));
        // mNid is set here, before lastSkipTime runs at the end of this method.
        mNid = getUrl(host.getIntent());

        final Intent intent = host.getIntent();
        String forbidAutoRotate =
                intent.getStringExtra(PARAM_FORBID_AUTO_ROTATE);
        // An empty or missing value leaves the requested orientation untouched.
        if (!TextUtils.isEmpty(forbidAutoRotate)) {
            // Only on API 26 exactly, and only for a sliding-pane host, restoreOpaque is called
            // before any orientation request.
            if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.O) &&
                    (host.getActivity() instanceof SlidingPaneActivity)) {
                ((SlidingPaneActivity) host.getActivity()).restoreOpaque();
            }
            switch (forbidAutoRotate) {
                case "0":
                    // Each case requests a new orientation only when it differs from the current
                    // one; for example, "1" while already in portrait makes no call.
                    if (getOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                        setOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                    break;
                case "1":
                    // 竖屏
                    if (getOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    break;
                case "2":
                    // 横屏
                    if (getOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    break;
                default:
                    break;
            }
        }

        setLayoutFullscreen(intent);

        // The layout listener is registered only for a SlidingPaneActivity with immersive mode on,
        // and only when the root view was found.
        if (durationSeconds() && mContainerView != null) {
            // The listener is built around this presenter and kept in mOnGlobalLayoutListener.
            mOnGlobalLayoutListener = new AdDownloadInfo(this);
            mContainerView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }

        // The web engine is initialized before initBrowserView creates and configures the
        // LightBrowserView.
        BlinkInitHelper.getInstance(ToolbarManager.getContext()).initBWebkit();
        initBrowserView();
        lastSkipTime();

        ToolbarManager.getContext();

        // The "light_browser" registration is removed before the toolbar handler is given the
        // current Intent.
        ListenerRegistry.unregister("light_browser");
        final Intent in = host.getIntent();
        ToolbarManager.getToolbarHandler().onIntentReceived(host.getActivity(), in);
    }

    /**
     * Returns the orientation the activity currently requests, which initView compares against
     * before calling setOrientation.
     */
    public final int getOrientation() {
        return host.getActivity().getRequestedOrientation();
    }

    /**
     * 初始化LightBrowserView及其WebView，并放入根布局
     */
    private void initBrowserView() {
        // The cast requires every concrete subclass to be a LightBrowserPresenter; any other
        // subclass fails here with ClassCastException.
        LightBrowserPresenter presenter = (LightBrowserPresenter) this;
        LinearLayout currentContentWrapper;
        // A supplied container is added as it is, and no LightBrowserView is created here.
        // Otherwise a vertical LinearLayout holds a new view with weight 1, so the view fills the
        // wrapper.
        if (mPresenterContainer != null && mPresenterContainer.getContainer() != null) {
            currentContentWrapper = mPresenterContainer.getContainer();
        } else {
            mLightBrowserView = new LightBrowserView(host.getActivity(), presenter, 2);

            LinearLayout linearLayout = new LinearLayout(host.getActivity());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            param.weight = 1.0f;
            linearLayout.addView(mLightBrowserView, param);
            currentContentWrapper = linearLayout;
        }

        LinearLayout.LayoutParams rootViewParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mContainerView.addView(currentContentWrapper, rootViewParam);

        // All WebView wiring below is skipped when the view or its WebView is absent, but the
        // controller init and onViewInitialized at the end still run.
        if (currentNovelId()) {
            mLightBrowserView.setWebViewClient(new LightBrowserViewListener(this, null));
            mLightBrowserView.setWebChromeClient(new SignTaskHost(this, null));
            mLightBrowserView.setPageCallbacks(this);
            // The state view is hidden only when the "hide_state_view" extra is exactly "true".
            mLightBrowserView.setStateViewEnabled(!"true".equals(host.getIntent().getStringExtra("hide_state_view")));
            mLightBrowserView.setSource(host.getIntent().getStringExtra(PARAM_SOURCE));

            // 设置source
            mLightBrowserView.webView
                    .setPageName(
                            mPresenterContainer != null && !TextUtils.isEmpty(mPresenterContainer.getUrl())
                                    ? mPresenterContainer.getUrl()
                                    : "LightBrowserActivity");
            // The blocked state mirrors the delegate and defaults to true without one, as
            // isBlocked() does.
            mLightBrowserView.webView
                    .setBlocked(mWebViewCallback != null ? mWebViewCallback.isBlocked() : true);
            // JavaScript is turned on for the bridge, while file access is turned off for this
            // WebView.
            mLightBrowserView.webView.setJavaScriptEnabled(true);
            mLightBrowserView.webView.getWebView().getSettings()
                    .setAllowFileAccess(false);

            mLightBrowserView.webView.setActionHandler(this);

            mLightBrowserView.webView.setAdTarget(new AdTargetImpl(presenter));

            // The bridge dispatcher may be null; the browser holder is told about it only when it
            // exists.
            Object webContainer = mLightBrowserView.webView.getBridgeDispatcher();
            if (webContainer != null) {
                LightBrowserHolder.getBrowser()
                        .onDispatch(webContainer, presenter);
            }
            LightBrowserHolder.getBrowser()
                    .getPlugin(mLightBrowserView);

            // Requests on the "datachannel" channel go through this dispatcher, built from an
            // adapter around the presenter and a router named "lightBrowser".
            AdDispatcher dispatcher =
                    new AdDispatcher(new SchemeHostAdapter(presenter),
                            AdRouter.create("lightBrowser", presenter));

            if (currentNovelId()) {
                mLightBrowserView.getLightBrowserWebView().setChannelDispatcher("datachannel", dispatcher);
            } else {
                if (DEBUG) {
                    Log.e("BaseContainerPresenter", "setDynamicSchemeDispatcher"
                            + " mLightBrowserView is null.");
                }
            }
            // The browser holder receives the activity, the underlying WebView and the launching
            // Intent.
            LightBrowserHolder.getBrowser()
                    .onActivityResult(
                            host.getActivity(),
                            mLightBrowserView.webView.getWebView(),
                            host.getIntent());

            if (currentNovelId()) {
                Object container = mLightBrowserView.webView
                        .getBridgeDispatcher();
                if (container != null) {
                    LightBrowserHolder.getBrowser()
                            .onJsCall(
                                    container,
                                    new JsCallHolder(presenter));
                }
            }
        }
        // Runs even when the WebView wiring was skipped; the delegate's onViewInitialized then
        // tells the delegate that setup has finished.
        presenter.controller.initView();
        if (mWebViewCallback != null) {
            mWebViewCallback.onViewInitialized();
        }
    }

    /**
     * True only for a SlidingPaneActivity whose immersive mode is enabled.
     */
    public final boolean durationSeconds() {
        // The value comes from the host's isSlideEnabled() and is read on every call, not cached.
        return host.getActivity() instanceof SlidingPaneActivity
                && (((SlidingPaneActivity) (host.getActivity())).isSlideEnabled());
    }

    public final void setOrientation(int orientation) {
        host.getActivity().setRequestedOrientation(orientation);
    }

    public final String getUrl(Intent intent) {
        // The "url" extra wins; PARAM_URL is read only when that extra is missing or empty.
        String url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            url = intent.getStringExtra(PARAM_URL);
        }
        if (TextUtils.isEmpty(url)){
            return "";
        }
            // 去掉参数部分后再校验
            String strReg;
            // Validation ignores the query. For a url whose first '?' is at index 20, only its
            // first 20 characters are matched; a '?' at index 0, or no '?', keeps the whole
            // string.
            if (!TextUtils.isEmpty(url) && (strReg = url.indexOf("?") > 0 ? url.substring(0, url.indexOf("?")) : url) != null) {
                // 是否合法url
                boolean isLegalUrl = false;
                try {
                    // The shared web pattern is tried first. The local pattern below, which needs
                    // an http, https or ftp scheme, is tried only when that fails, and an
                    // exception from either counts as a non-match.
                    isLegalUrl = UrlPatterns.webPattern.matcher(strReg).matches();
                } catch (Exception e) {
                    // 校验异常按不合法处理
                }
                if (!isLegalUrl) {
                    try {
                        isLegalUrl = Pattern.compile("(https?|ftp)://[-A-Za-z0-9+&@#/%?=~_|!:,.;{]+[-A-Za-z0-9+&@#/%=~_|}]").matcher(strReg).matches();
                    } catch (Exception e) {
                        // 校验异常按不合法处理
                    }
                }
                if (isLegalUrl) {
                    String appId = intent.getStringExtra(PARAM_WALLETAPPID_NEW);
                    if (TextUtils.isEmpty(appId) || !TextUtils.isDigitsOnly(appId)) {
                        TextUtils.isEmpty(UrlUtils.parsePageId(url));
                    }
                    // An "append" extra, when present, decides by equality with "1". Otherwise a
                    // present PARAM_APPEND boolean decides. Failing both, parameters are appended
                    // only when a PageToolbar container exists and can go back.
                    boolean shouldAppendParam;
                    if (intent.hasExtra("append")) {
                        shouldAppendParam = TextUtils.equals(
                                intent.getStringExtra("append"), "1");
                    } else if (intent.hasExtra(PARAM_APPEND)) {
                        shouldAppendParam = intent.getBooleanExtra(PARAM_APPEND, false);
                    } else {
                        shouldAppendParam = mPresenterContainer != null && mPresenterContainer.canGoBack();
                    }
                    if (shouldAppendParam) {
                        url = CuidProvider.getInstance().addCuidParam(url);
                    }

                    // A non-null BAIDUBOXAPP extra is added as a query parameter under the same
                    // key, after any cuid parameter.
                    String bdBoxFrom = intent.getStringExtra(BAIDUBOXAPP);
                    if (bdBoxFrom != null) {
                        url = base.app.activity.util.ActivityStack.addParam(url, BAIDUBOXAPP, bdBoxFrom);
                    }
                    // Only validated urls are returned, possibly with parameters added; every
                    // other path ends in "".
                    return url;
                }
            }
        return "";
    }

    /**
     * Called by initView after setup, and by onNewIntent after mNid changes.
     */
    public abstract void lastSkipTime();

    /**
     * Checks only that the view, its webView field and the underlying WebView are all non-null;
     * almost every WebView call in this class is guarded by it.
     */
    public boolean currentNovelId() {
        if (mLightBrowserView == null || mLightBrowserView.webView == null
                || mLightBrowserView.webView.getWebView() == null) {
            return false;
        }
        return true;
    }

    /**
     * Has the same effect as execute(): it tells the host that the page is ready.
     */
    @Override
    public void g() {
        execute();
    }

    public void idKey() {
        // Clears page focus and hides the soft keyboard for this window; it assumes
        // mLightBrowserView is set.
        mLightBrowserView.clearPageFocus();
        ActivityStack.hideSoftInput(
                ToolbarManager.getContext(), getWindow2().getDecorView().getWindowToken());
        if (!TextUtils.isEmpty(statusValue)) {
            "-1".equals(statusValue);
        }
    }

    public void onRelease() {

    }

    /**
     * Read by idKey; nothing in this class assigns it.
     */
    public String statusValue;

    public void onActivityResult(int requestCode, int resultcode, Intent data) {
    }

    /**
     * Does nothing for an empty script or a missing WebView. A script such as "foo()" becomes
     * "javascript:foo()", while one that already has the prefix is left unchanged.
     */
    public void loadJavaScript(String script) {
        if (!TextUtils.isEmpty(script)) {
            if (currentNovelId()) {
                if (!script.startsWith("javascript:")) {
                    script = StringUtils2.concatStrings("javascript:", script);
                }
                if (DEBUG) {
                    StringUtils2
                            .logConcat("webView load is :", script,
                                    "BaseContainerPresenter");
                }
                // From API 19 the script is evaluated in place with no result callback; older
                // versions load it as a javascript: url.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mLightBrowserView.webView.getWebView().evaluateJavascript(script, null);
                } else {
                    mLightBrowserView.webView.getWebView().loadUrl(script, null);
                }
            }
        }
    }

    /**
     * This and the callbacks below only forward to mWebViewCallback, and do nothing when it is
     * null.
     */
    @Override
    public void stop() {
        if (mWebViewCallback != null) {
            mWebViewCallback.stop();
        }
    }

    @Override
    public void onPageFinished() {
        if (mWebViewCallback != null) {
            mWebViewCallback.onPageFinished();
        }
    }

    @Override
    public void onUrlChanged(String url) {
        if (mWebViewCallback != null) {
            mWebViewCallback.onUrlChanged(url);
        }
    }

    /**
     * Called from g(), and from a back key press that handleBack did not consume, before the
     * system finishes the press.
     */
    @Override
    public void execute() {
        host.onPageReady();
    }

    @Override
    public void clearHistory() {
        if (mWebViewCallback != null) {
            mWebViewCallback.clearHistory();
        }
    }

    @Override
    public void onResume() {
        if (mWebViewCallback != null) {
            mWebViewCallback.onResume();
        }
    }

    @Override
    public void onLowMemory() {
        // Low-memory trimming reaches the view only when its WebView exists.
        if (currentNovelId()) {
            mLightBrowserView.onLowMemory();
        }
    }

    @Override
    public boolean isBlocked() {
        // Without a delegate, the page is treated as blocked.
        return mWebViewCallback != null ? mWebViewCallback.isBlocked() : true;
    }

    /**
     * Consulted first on the back key; returning true consumes the press and skips execute().
     */
    public abstract boolean handleBack();

    @Override
    public boolean shouldOverrideUrlLoading(BdSailorWebView webView, String url) {
        // With no delegate, false lets the WebView load the url itself.
        return mWebViewCallback != null ? mWebViewCallback.shouldOverrideUrlLoading(webView, url) : false;
    }

    @Override
    public void onProgressChanged(BdSailorWebView webView, int newProgress) {
        if (mWebViewCallback != null) {
            mWebViewCallback.onProgressChanged(webView, newProgress);
        }
    }

    /**
     * Left abstract, unlike the other WebView callbacks, so each subclass must handle resource
     * loads.
     */
    @Override
    public abstract void onLoadResource(BdSailorWebView webView, String url);

    @Override
    public void onFaviconReceived(BdSailorWebView webView, String url, Bitmap favicon) {
        if (mWebViewCallback != null) {
            mWebViewCallback.onFaviconReceived(webView, url, favicon);
        }
    }

    @Override
    public void onPageStarted(BdSailorWebView webView,
            String title) {
        if (mWebViewCallback != null) {
            mWebViewCallback.onPageStarted(webView, title);
        }
    }

    @Override
    public void onPageCommit(BdSailorWebView webView, String url) {
        if (mWebViewCallback != null) {
            mWebViewCallback.onPageCommit(webView, url);
        }
    }

    @Override
    public void onReceivedError(BdSailorWebView webView, int errorCode, String description,
            String failingUrl) {
        if (mWebViewCallback != null) {
            mWebViewCallback.onReceivedError(webView, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onUpdateHistory(BdSailorWebView webView, String url, boolean processed) {
        if (mWebViewCallback != null) {
            mWebViewCallback.onUpdateHistory(webView, url, processed);
        }
    }

    /**
     * Permission results are passed on only when the WebView exists; otherwise they are dropped.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (currentNovelId()) {
            mLightBrowserView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
