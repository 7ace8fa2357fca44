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

import app.core.text.util.StringConcat;
import app.light.browser.dispatch.SchemeDispatcher;
import app.light.browser.dispatch.SchemeHandlerFactory;
import app.light.browser.scheme.BrowserRuntime;
import app.light.browser.scheme.BrowserStats;
import app.light.browser.scheme.aiapps.AIAppsBridge;
import app.light.browser.scheme.listener.OnKeyDownListener;
import app.light.browser.scheme.listener.SourceProvider;
import app.light.browser.scheme.presenter.contract.BasePresenter;
import app.light.browser.scheme.presenter.contract.HostContext;
import app.light.browser.scheme.presenter.contract.WebContainer;
import app.light.browser.scheme.presenter.contract.WebViewCallback;
import app.light.browser.scheme.wallet.WalletUtils;
import app.light.browser.theme.util.ThemeHelper;
import app.light.browser.util.net.UrlChecker;
import app.light.common.base.net.url.UrlPatterns;
import app.lifecycle.SlideBackActivity;
import reader.base.ui.ad.base.view.NovelAdBaseView;
import reader.base.ui.core.state.manager.AppStateManager;
import reader.base.ui.url.UrlParamAppender;
import util.common.base.tool.CommonUtils;

/**
 * 轻浏览器容器的基础Presenter，负责初始化LightBrowserView并转发WebView回调
 */
public abstract class BaseContainerPresenter extends BasePresenter implements OnKeyDownListener,
        SourceProvider, WebViewCallback {

    public static final boolean DEBUG = BrowserRuntime.GLOBAL_DEBUG;
    public static final String PARAM_APPEND = "bdsb_append_param";
    public static final String PARAM_FORBID_AUTO_ROTATE = "forbidautorotate";

    public static final String PARAM_URL = "bdsb_light_start_url";
    public static final String PARAM_WALLETAPPID_NEW = "bdsb_wallet_appid";

    public static final String BAIDUBOXAPP = "baiduboxapp";
    public static final String PARAM_SOURCE = "source";

    public static final String PARAM_LAYOUT_FULLSCREEN = "layoutfullscreen";

    public ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;
    public LightBrowserView mLightBrowserView;
    public FrameLayout mContainerView;
    public String mNid;
    public WebViewCallback mWebViewCallback;
    public WebContainer mPresenterContainer;

    public void setLightBrowserView(LightBrowserView value) {
        mLightBrowserView = value;
    }

    /**
     * mLightBrowserView must be set before this is called.
     */
    public void refreshView() {
        mLightBrowserView.GoXDgăGoXDgϱă();
    }

    public BaseContainerPresenter(
            HostContext context,
            WebContainer container,
            WebViewCallback callback) {
        super(context);
        mPresenterContainer = container;
        mWebViewCallback = callback;
    }

    public void onNewIntent(Intent intent) {
        BrowserRuntime.getLifecycleDelegate()
                .onIntent(currentProgress.getActivity(), intent);
        // Replaces the stored intent so later getIntent() calls, including getUrl and the extras
        // read elsewhere, see the new one.
        currentProgress.getActivity().setIntent(intent);
        mLightBrowserView.uEMdĥuEMd͞ĥ().Jo0vkċJo0vkऊċ().clearHistory();

        String url = getUrl(intent);
        // An intent without a usable url keeps the previous mNid and skips lastSkipTime.
        if (!TextUtils.isEmpty(url)) {
            mNid = url;
            lastSkipTime();
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(
            BdSailorWebView webView,
            String url) {
        if (mWebViewCallback != null) {
            WebResourceResponse response = mWebViewCallback.shouldInterceptRequest(webView, url);
            // onRequestIntercepted fires only when the callback actually supplies a response; a
            // null response lets the WebView load normally.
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
     * The view is installed only when the host has no content view yet, but the rootview lookup
     * always runs on the given view.
     */
    public void setContentView(View view) {
        if (currentProgress == null || !currentProgress.hasContentView()) {
            currentProgress.getActivity().setContentView(view);
        }
        mContainerView = view.findViewById(R.id.rootview);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (handleBack()) {
                return true;
            }
            // Closes the window but still returns false to the caller.
            closeWindow();
        } else {
            // Non-back keys go to the view only when the browser chain exists; otherwise they are
            // reported as unhandled.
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
        return currentProgress.getIntent().getExtras() != null
                && !(TextUtils.isEmpty(currentProgress.getIntent().getExtras()
                .getString("other_app_back_url")));
    }

    /**
     * 处理其他应用回退事件
     *
     * @return 是否处理过其他应用回退事件
     */
    public final boolean handleOtherAppBack() {

        if ((currentProgress.getIntent().getExtras() != null) && hasOtherAppBackUrl()) {
            Activity context = currentProgress.getActivity();
            String backUrl =
                    currentProgress.getIntent().getExtras()
                            .getString("other_app_back_url");
            if (UrlChecker.isValidUrl(backUrl)) {
                NovelAdBaseView.openUri(context, Uri.parse(backUrl));
            }

            // 移除回退地址，避免重复跳转
            currentProgress.getIntent().removeExtra("other_app_back_url");
            // Returns true even when the back url fails validation and nothing is opened, so the
            // back key is consumed either way.
            return true;
        }

        return false;
    }

    /**
     * 根据"layoutfullscreen"参数设置沉浸式状态栏
     */
    public final void setLayoutFullscreen(Intent intent) {
        // Applies only when the extra is exactly "1"; any other value, or none, leaves the window
        // untouched.
        if (!TextUtils
                .equals(intent.getStringExtra(PARAM_LAYOUT_FULLSCREEN), "1")) {
            return;
        }
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and getColor(int, Theme) need API 23, so older devices
        // keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (currentProgress.getActivity() instanceof SlideBackActivity) {
                ((SlideBackActivity) currentProgress.getActivity()).setStatusBarTintEnabled(false);
            }

            int visibility = getWindow().getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

            // 设置状态栏图标颜色
            if (ThemeHelper.isDarkTheme()) {
                // In the dark theme the light-status-bar flag is cleared, so the status bar icons
                // are drawn light instead of dark.
                visibility = visibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                visibility = visibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }

            getWindow().getDecorView().setSystemUiVisibility(visibility);
            // 允许应用绘制状态栏颜色
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏颜色
            getWindow().setStatusBarColor(
                    currentProgress.getActivity().getResources()
                            .getColor(R.color.novel_transparent, null));
        }
    }

    /**
     * 初始化界面：设置布局、解析url、屏幕方向及浏览器视图
     */
    public void initView() {
        setContentView(
                getWindow().getLayoutInflater()
                        .inflate(R.layout.light_browser_activity, null));
        mNid = getUrl(currentProgress.getIntent());

        final Intent intent = currentProgress.getIntent();
        String forbidAutoRotate =
                intent.getStringExtra(PARAM_FORBID_AUTO_ROTATE);
        if (!TextUtils.isEmpty(forbidAutoRotate)) {
            // Runs only on API 26, and always before any orientation request below.
            if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.O) &&
                    (currentProgress.getActivity() instanceof SlideBackActivity)) {
                ((SlideBackActivity) currentProgress.getActivity()).fixOrientation();
            }
            // "0" unspecified, "1" portrait, "2" landscape; any other value is ignored. Each case
            // skips the call when that orientation is already requested.
            switch (forbidAutoRotate) {
                case "0":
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

        // The layout listener is registered only for a SlideBackActivity with immersive mode on,
        // and only when the root view was found.
        if (durationSeconds() && mContainerView != null) {
            mOnGlobalLayoutListener = new AdDownloadInfo(this);
            mContainerView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }

        // Refreshed before the browser view is built.
        AppStateManager.getInstance(BrowserRuntime.getAppContext()).refresh();
        initBrowserView();
        // Called after mNid and the browser view are set up.
        lastSkipTime();

        BrowserRuntime.getLifecycleDelegate().onCreate();

        BrowserStats.record("light_browser");
        final Intent in = currentProgress.getIntent();
        BrowserRuntime.getLifecycleDelegate().onIntent(currentProgress.getActivity(), in);
    }

    public final int getOrientation() {
        return currentProgress.getActivity().getRequestedOrientation();
    }

    /**
     * 初始化LightBrowserView及其WebView，并放入根布局
     */
    private void initBrowserView() {
        // This cast makes the class usable only as a LightBrowserContainerPresenter; any other
        // subclass fails here with a ClassCastException.
        LightBrowserContainerPresenter presenter = (LightBrowserContainerPresenter) this;
        LinearLayout currentContentWrapper;
        // When the container supplies its own content layout, no LightBrowserView is created here.
        // mLightBrowserView must then already be set through setLightBrowserView, or
        // currentNovelId() stays false and the whole wiring block below is skipped.
        if (mPresenterContainer != null && mPresenterContainer.getContentLayout() != null) {
            currentContentWrapper = mPresenterContainer.getContentLayout();
        } else {
            mLightBrowserView = new LightBrowserView(currentProgress.getActivity(), presenter, 2);

            LinearLayout linearLayout = new LinearLayout(currentProgress.getActivity());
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
        // mContainerView is assigned in setContentView, so initView must call setContentView
        // before this method. A layout without R.id.rootview leaves it null and fails here.
        mContainerView.addView(currentContentWrapper, rootViewParam);

        if (currentNovelId()) {
            mLightBrowserView.UdqwjķUdqwjϸķ(new LightBrowserViewListener(this, null));
            mLightBrowserView.GfFuUĵGfFuUࠈĵ(new SignTaskHost(this, null));
            mLightBrowserView.vKwSfŀvKwSfݪŀ(this);
            // Passes false only when the hide_state_view extra is exactly "true".
            mLightBrowserView.mAdpAļmAdpAګļ(!"true".equals(currentProgress.getIntent().getStringExtra("hide_state_view")));
            mLightBrowserView.hzwKhĺhzwKhึĺ(currentProgress.getIntent().getStringExtra(PARAM_SOURCE));

            // 设置source
            mLightBrowserView.uEMdĥuEMd͞ĥ()
                    .vKwSfŀvKwSfݪŀ(
                            mPresenterContainer != null && !TextUtils.isEmpty(mPresenterContainer.getSource())
                                    ? mPresenterContainer.getSource()
                                    : "LightBrowserActivity");
            mLightBrowserView.uEMdĥuEMd͞ĥ()
                    .VJXAńVJXAછń(mWebViewCallback != null ? mWebViewCallback.isWebViewOptionEnabled() : true);
            mLightBrowserView.uEMdĥuEMd͞ĥ().UqUxmŁUqUxm७Ł(true);
            // Keeps this WebView from loading file URLs.
            mLightBrowserView.uEMdĥuEMd͞ĥ().Jo0vkċJo0vkऊċ().getSettings()
                    .setAllowFileAccess(false);

            mLightBrowserView.uEMdĥuEMd͞ĥ().uEMdĥuEMd͞ĥ(this);

            mLightBrowserView.uEMdĥuEMd͞ĥ().NKdtdģNKdtd߁ģ(new AdExposureHost(this));

            Object webContainer = mLightBrowserView.uEMdĥuEMd͞ĥ().nRAnNZĊnRAnNZಈĊ();
            if (webContainer != null) {
                AIAppsBridge.getInstance()
                        .bindContainer(webContainer, presenter);
            }
            AIAppsBridge.getInstance()
                    .registerView(mLightBrowserView);

            SchemeDispatcher dispatcher =
                    new SchemeDispatcher(new SchemeHostAdapter(presenter),
                            SchemeHandlerFactory.create("lightBrowser", presenter));

            if (currentNovelId()) {
                mLightBrowserView.NKdtdģNKdtd߁ģ().nRAnNZĊnRAnNZಈĊ("datachannel", dispatcher);
            } else {
                if (DEBUG) {
                    Log.e("BaseContainerPresenter", "setDynamicSchemeDispatcher"
                            + " mLightBrowserView is null.");
                }
            }
            AIAppsBridge.getInstance()
                    .bindRuntime(
                            currentProgress.getActivity(),
                            mLightBrowserView.uEMdĥuEMd͞ĥ().Jo0vkċJo0vkऊċ(),
                            currentProgress.getIntent());

            if (currentNovelId()) {
                Object container = mLightBrowserView.uEMdĥuEMd͞ĥ()
                        .nRAnNZĊnRAnNZಈĊ();
                if (container != null) {
                    AIAppsBridge.getInstance()
                            .setContainerCallback(
                                    container,
                                    new PresenterContainerCallback(presenter));
                }
            }
        }
        // Runs in both branches, after any wiring, so the controller and the callback see a fully
        // configured view when one exists.
        presenter.controller.setup();
        if (mWebViewCallback != null) {
            mWebViewCallback.onViewInitialized();
        }
    }

    /**
     * True only for a SlideBackActivity whose immersive mode is enabled.
     */
    public final boolean durationSeconds() {
        return currentProgress.getActivity() instanceof SlideBackActivity
                && (((SlideBackActivity) (currentProgress.getActivity())).isImmersiveEnabled());
    }

    public final void setOrientation(int orientation) {
        currentProgress.getActivity().setRequestedOrientation(orientation);
    }

    /**
     * Returns "" for a missing or rejected url and never null; callers test for emptiness. The
     * "url" extra wins over PARAM_URL. When "url" is present but invalid, PARAM_URL is not tried.
     */
    public final String getUrl(Intent intent) {
        String url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            url = intent.getStringExtra(PARAM_URL);
        }
        if (TextUtils.isEmpty(url)){
            return "";
        }
            // 去掉参数部分后再校验
            String strReg;
            // Only the text before the first '?' is validated, so query strings do not affect the
            // match. A '?' at index 0 keeps the whole string.
            if (!TextUtils.isEmpty(url) && (strReg = url.indexOf("?") > 0 ? url.substring(0, url.indexOf("?")) : url) != null) {
                // 是否合法url
                boolean isLegalUrl = false;
                try {
                    isLegalUrl = UrlPatterns.WEB_URL.matcher(strReg).matches();
                } catch (Exception e) {
                    // 校验异常按不合法处理
                }
                if (!isLegalUrl) {
                    try {
                        // Fallback check when WEB_URL rejects the value; it accepts only http,
                        // https or ftp schemes.
                        isLegalUrl = Pattern.compile("(https?|ftp)://[-A-Za-z0-9+&@#/%?=~_|!:,.;{]+[-A-Za-z0-9+&@#/%=~_|}]").matcher(strReg).matches();
                    } catch (Exception e) {
                        // 校验异常按不合法处理
                    }
                }
                if (isLegalUrl) {
                    String appId = intent.getStringExtra(PARAM_WALLETAPPID_NEW);
                    if (TextUtils.isEmpty(appId) || !TextUtils.isDigitsOnly(appId)) {
                        TextUtils.isEmpty(WalletUtils.getAppId(url));
                    }
                    // Priority: the "append" extra (string "1" means yes) overrides PARAM_APPEND
                    // (boolean), which overrides the container default. Without a container and
                    // without either extra, nothing is appended.
                    boolean shouldAppendParam;
                    if (intent.hasExtra("append")) {
                        shouldAppendParam = TextUtils.equals(
                                intent.getStringExtra("append"), "1");
                    } else if (intent.hasExtra(PARAM_APPEND)) {
                        shouldAppendParam = intent.getBooleanExtra(PARAM_APPEND, false);
                    } else {
                        shouldAppendParam = mPresenterContainer != null && mPresenterContainer.shouldAppendParams();
                    }
                    if (shouldAppendParam) {
                        url = UrlParamAppender.getInstance().appendParams(url);
                    }

                    // Added after the optional parameters, so the baiduboxapp value is always the
                    // last one added to the url.
                    String bdBoxFrom = intent.getStringExtra(BAIDUBOXAPP);
                    if (bdBoxFrom != null) {
                        url = CommonUtils.addParam(url, BAIDUBOXAPP, bdBoxFrom);
                    }
                    return url;
                }
            }
        return "";
    }

    public abstract void lastSkipTime();

    /**
     * True only when mLightBrowserView, its uEMdĥuEMd͞ĥ() result and that result's Jo0vkċJo0vkऊċ()
     * are all non-null. Every call into the inner WebView is guarded by this check.
     */
    public boolean currentNovelId() {
        if (mLightBrowserView == null || mLightBrowserView.uEMdĥuEMd͞ĥ() == null
                || mLightBrowserView.uEMdĥuEMd͞ĥ().Jo0vkċJo0vkऊċ() == null) {
            return false;
        }
        return true;
    }

    @Override
    public void onCloseWindow() {
        closeWindow();
    }

    /**
     * Hides the soft keyboard using the decor view's window token.
     */
    public void idKey() {
        mLightBrowserView.wUmTz4ĂwUmTz4ഽĂ();
        CommonUtils.hideSoftInput(
                BrowserRuntime.getAppContext(), getWindow().getDecorView().getWindowToken());
        if (!TextUtils.isEmpty(statusValue)) {
            "-1".equals(statusValue);
        }
    }

    public void onRelease() {

    }

    public String statusValue;

    public void onActivityResult(int requestCode, int resultcode, Intent data) {
    }

    /**
     * Empty scripts are ignored, and nothing runs before the browser chain exists. The
     * "javascript:" prefix is added only when it is missing, so an already prefixed script is not
     * doubled.
     */
    public void loadJavaScript(String script) {
        if (!TextUtils.isEmpty(script)) {
            if (currentNovelId()) {
                if (!script.startsWith("javascript:")) {
                    script = StringConcat.concat("javascript:", script);
                }
                if (DEBUG) {
                    StringConcat
                            .debugLog("webView load is :", script,
                                    "BaseContainerPresenter");
                }
                // evaluateJavascript exists from API 19; its result is discarded here. Older
                // versions load the script as a javascript: URL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mLightBrowserView.uEMdĥuEMd͞ĥ().Jo0vkċJo0vkऊċ().evaluateJavascript(script, null);
                } else {
                    mLightBrowserView.uEMdĥuEMd͞ĥ().Jo0vkċJo0vkऊċ().loadUrl(script, null);
                }
            }
        }
    }

    @Override
    public void c() {
        if (mWebViewCallback != null) {
            mWebViewCallback.c();
        }
    }

    @Override
    public void onStateChanged() {
        if (mWebViewCallback != null) {
            mWebViewCallback.onStateChanged();
        }
    }

    @Override
    public void onRequestIntercepted(String url) {
        if (mWebViewCallback != null) {
            mWebViewCallback.onRequestIntercepted(url);
        }
    }

    @Override
    public void closeWindow() {
        currentProgress.finish();
    }

    @Override
    public void h() {
        if (mWebViewCallback != null) {
            mWebViewCallback.h();
        }
    }

    @Override
    public void d() {
        if (mWebViewCallback != null) {
            mWebViewCallback.d();
        }
    }

    @Override
    public void onLowMemory() {
        // Forwarded only while the browser chain exists.
        if (currentNovelId()) {
            mLightBrowserView.X9E75ŃX9E75ƺŃ();
        }
    }

    @Override
    public boolean isWebViewOptionEnabled() {
        // Defaults to true when no callback is set, matching the value passed during
        // initBrowserView.
        return mWebViewCallback != null ? mWebViewCallback.isWebViewOptionEnabled() : true;
    }

    public abstract boolean handleBack();

    @Override
    public boolean shouldOverrideUrlLoading(BdSailorWebView webView, String url) {
        // Without a callback this returns false, so the WebView loads the url itself.
        return mWebViewCallback != null ? mWebViewCallback.shouldOverrideUrlLoading(webView, url) : false;
    }

    @Override
    public void onProgressChanged(BdSailorWebView webView, int newProgress) {
        // Each WebView callback below is forwarded only when a callback is set; otherwise it is
        // ignored.
        if (mWebViewCallback != null) {
            mWebViewCallback.onProgressChanged(webView, newProgress);
        }
    }

    @Override
    public abstract void onPageFinished(BdSailorWebView webView, String url);

    @Override
    public void onPageStarted(BdSailorWebView webView, String url, Bitmap favicon) {
        if (mWebViewCallback != null) {
            mWebViewCallback.onPageStarted(webView, url, favicon);
        }
    }

    @Override
    public void onReceivedTitle(BdSailorWebView webView,
            String title) {
        if (mWebViewCallback != null) {
            mWebViewCallback.onReceivedTitle(webView, title);
        }
    }

    @Override
    public void onLoadResource(BdSailorWebView webView, String url) {
        if (mWebViewCallback != null) {
            mWebViewCallback.onLoadResource(webView, url);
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
    public void doUpdateVisitedHistory(BdSailorWebView webView, String url, boolean processed) {
        if (mWebViewCallback != null) {
            mWebViewCallback.doUpdateVisitedHistory(webView, url, processed);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results reach the view only while the browser chain exists; otherwise they
        // are dropped.
        if (currentNovelId()) {
            mLightBrowserView.Qxip2čQxip2ົč(requestCode, permissions, grantResults);
        }
    }

}
