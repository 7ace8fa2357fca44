/*
 * Shows an introduction web page in a web view inside a fragment, with an optional native title
 * bar. initView binds the views and reads the title flag, initData picks the introduction address,
 * and onFirstLoadRemoteData shows loading and calls loadUrl, which appends session query
 * parameters only for pages on the introduction or local introduction site. The web clients hide
 * the loading and error views when a page completes, fall back to the local introduction address
 * on a main-frame name-resolution failure or HTTP error, and hand links to other sites to outside
 * apps. A file input on the page stores a callback that onActivityResult later answers, and
 * onDestroy tears down the web view and bottom dialog.
 */
package com.hz.wzsdk.ui.ui.fragments.home.introduction;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.appid.TokenManager;
import com.hz.sdk.core.utils.Logger2;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.utils.HAesUtils;
import com.hz.wzsdk.common.utils.WZParameterUtils;
import com.hz.wzsdk.common.utils.analyze.AnalyzeBitmapUtil;
import com.hz.wzsdk.common.utils.analyze.AnalyzeCallback;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.BottomDialog;
import com.hz.wzsdk.core.web.CustomWebChromeClient;
import com.hz.wzsdk.core.web.CustomWebView;
import com.hz.wzsdk.core.web.JsBridge;
import com.hz.wzsdk.ui.R;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class IntroductionFragment extends BaseCoreFragment {

    /**
     * Title-bar flag; newInstance sets it directly, but initView overwrites it from the arguments
     * whenever the "isShowTitle" key is present, so the arguments decide after the fragment is
     * recreated.
     */
    private boolean mHavTitle;

    private CustomWebView mWebView;
    private ImageView mIvBack;
    /**
     * When true, the back-text event in onEvent is ignored and the fragment is not popped.
     */
    public boolean isRootWebView = false;

    /**
     * 上传文件
     * android 5.0 以下
     */
    protected ValueCallback<Uri> uploadFile;
    /**
     * android 5.0及以上
     */
    protected ValueCallback<Uri[]> uploadFiles;
    /**
     * Address that onFirstLoadRemoteData loads; initData sets it, and each fallback to the local
     * introduction page replaces it.
     */
    private String mWebUrl;
    private RelativeLayout mAdContainer;
    private BottomDialog mBottomDialog;
    private String mParams;
    private AnalyzeBitmapUtil mAnalyzeBitmapUtil;
    /**
     * Cleared after a finished load or any received error; both completion callbacks call
     * hideErrorView before testing it as well.
     */
    private boolean mIsReload;
    private CustomToolBar mToolBar;
    private View mSpace;


    /**
     * Empty input is ignored. A parseable address is loaded, with session parameters only when its
     * scheme and host match one of the two introduction bases. Any other text falls back once to
     * the local introduction address; the equality check stops recursion if that address is itself
     * not parseable.
     */
    private void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String target = url;
        if (isSameOrigin(url, ContentConfig.mBaseFinalBean.getWebUrlConstants().getIntroduction_url())
                || isSameOrigin(url, ContentConfig.mBaseFinalBean.getWebUrlConstants().getLocal_introduction_url())) {
            target = appendSessionParams(url);
        }
        // 只记录原始地址，不把token等参数写进日志
        Logger2.info2("webview=== load url: " + url);

        if (RegexUtils.isURL(url)) {
            // Loads the decorated target, but mWebUrl keeps the address passed in, not the one
            // with parameters.
            mWebView.loadUrl(target);
        } else if (!TextUtils.equals(url, ContentConfig.mBaseFinalBean.getWebUrlConstants().getLocal_introduction_url())) {
            mWebUrl = ContentConfig.mBaseFinalBean.getWebUrlConstants().getLocal_introduction_url();
            loadUrl(mWebUrl);
        }
    }

    /**
     * Compares scheme and host only, so port, path and query are ignored; two addresses on the
     * same https host with different paths match. An empty value on either side never matches.
     */
    private boolean isSameOrigin(String url, String base) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(base)) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri origin = Uri.parse(base);
        return TextUtils.equals(target.getScheme(), origin.getScheme())
                && TextUtils.equals(target.getHost(), origin.getHost());
    }

    /**
     * Adds "&" when the address already has a query and "?" otherwise, so the parameters join any
     * existing query. Only the app name and the encrypted levelHide value are URI-encoded; the
     * other values are appended as returned.
     */
    private String appendSessionParams(String url) {
        StringBuilder sb = new StringBuilder(url);
        if (url.contains("?")) {
            sb.append("&");
        } else {
            sb.append("?");
        }

        sb.append("appid=");
        // The SDK app id must be numeric text, since parseInt throws NumberFormatException
        // otherwise, and that exception would abort loadUrl.
        sb.append(Integer.parseInt(TokenManager.getSdkAppId()));
        sb.append("&");

        sb.append("uid=");
        sb.append(WZParameterUtils.getUId());
        sb.append("&");

        sb.append("name=");
        sb.append(Uri.encode(AppUtils.getAppName()));
        sb.append("&");

        sb.append("sdkVerCode=");
        sb.append(TokenManager.getIconType(getContext()));
        sb.append("&");

        sb.append("hzToken=");
        sb.append(TokenManager.getToken());
        sb.append("&");

        sb.append("cid=");
        sb.append(TokenManager.getDeviceUid());
        sb.append("&");
        sb.append("levelHide=");
        // The level-hide bean is turned into JSON, AES-encrypted with the HTTP parameter key, then
        // URI-encoded so the encrypted text survives in a query.
        sb.append(Uri.encode(HAesUtils.encrypt(GsonUtils.toJson(QuickManager.INSTANCE.getLevelHideBean()), HttpParamsUtils.getAesKey())));
        return sb.toString();
    }


    /**
     * Sets the flag on the instance and in the argument bundle, so initView finds the same value
     * again after recreation.
     */
    public static IntroductionFragment newInstance(boolean isShowTitle) {
        Bundle args = new Bundle();
        IntroductionFragment fragment = new IntroductionFragment();
        args.putBoolean("isShowTitle", isShowTitle);
        fragment.mHavTitle = isShowTitle;
        fragment.addSupportArguments(args);
        return fragment;
    }


    /**
     * Puts no "isShowTitle" key, so initView leaves mHavTitle false and the title bar hidden.
     */
    public static IntroductionFragment newInstance() {
        Bundle args = new Bundle();
        IntroductionFragment fragment = new IntroductionFragment();
        fragment.mHavTitle = false;
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_introduction;
    }


    @Override
    protected void initData() {
        // Must run before onFirstLoadRemoteData, which loads whatever mWebUrl holds.
        mWebUrl = ContentConfig.mBaseFinalBean.getWebUrlConstants().getIntroduction_url();
        mParams = "";
        Log.e("pgaipc661", mWebUrl);
        mAnalyzeBitmapUtil = new AnalyzeBitmapUtil(getContext());
        // mParams is set to an empty string just above, so the back button and bottom ad here
        // depend on this comparison.
        if ("show_native_ad".equals(mParams)) {
            mIvBack.setVisibility(View.VISIBLE);
            mIvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop();
                }
            });
            QuickManager.INSTANCE.showRealTimeInfoFlow(_mActivity, mAdContainer, ContentConfig.mBaseFinalBean.getHzAdLocation().getPage_bottom_outer(), 1, null, 0, null);
        }
    }


    @Override
    public void initListener() {
        super.initListener();
        // The toolbar back button and the page's back-text event both end in pop().
        mToolBar.setOnBackClickListener(new CustomToolBar.OnBackClickListener() {
            @Override
            public void onClick(ImageView leftImage) {
                pop();
            }
        });

        // Addresses picked from the bottom dialog go through loadUrl, so same-site rules and the
        // local fallback apply to them too.
        mBottomDialog.setUrlClickListener(new BottomDialog.UrlClickListener() {
            @Override
            public void onUrlClick(String url) {
                loadUrl(url);
            }
        });

        //设置下载事件监听
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
            }
        });

        mWebView.setWebChromeClient(new CustomWebChromeClient(getContext()) {

            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {
                Logger2.logDebug("webview===", message.message());

                return super.onConsoleMessage(message);
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                Logger2.logDebug("webview===", "onProgressChanged --->" + newProgress);

                // Full progress is treated like onPageFinished: the same views are hidden and the
                // reload flag is cleared, whichever callback arrives first.
                if (newProgress == 100) {
                    hideLoading(null);
                    hideLoading();
                    hideErrorView();
                    Logger2.logDebug("webview===", "mIsReload=" + mIsReload);
                    if (mIsReload) {
                        hideErrorView();
                        mIsReload = false;
                    }
                }

            }

            /**
             * For Android  >= 5.0
             */
            @Override
            public boolean onShowFileChooser(WebView webView
                    , ValueCallback<Uri[]> filePathCallback
                    , WebChromeClient.FileChooserParams fileChooserParams) {
                // The callback is kept until onActivityResult; returning true tells the web view
                // the fragment will answer it.
                IntroductionFragment.this.uploadFiles = filePathCallback;
                chooseFile(IntroductionFragment.this.getActivity());
                return true;
            }

            /**
             * For Android  < 5.0
             */
            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                IntroductionFragment.this.uploadFile = valueCallback;
                chooseFile(IntroductionFragment.this.getActivity());
            }

        });

        mWebView.setWebViewClient(new WebViewClient() {

            /**
             * 在开始加载网页时会回调
             */
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }


            @Override
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
                Logger2.logDebug("webview===", "onLoadResource=" + s);
            }

            /**
             * 在结束加载网页时会回调
             */
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                hideLoading(null);
                hideLoading();
                hideErrorView();
                Logger2.logDebug("webview===", "mIsReload=" + mIsReload);
                if (mIsReload) {
                    hideErrorView();
                    mIsReload = false;
                }
            }

            /**
             * 拦截请求加载 （let me known what the url is）
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                // The script bridge serves the page's own site only: a link to another site opens
                // outside the app.
                if (!isSameOrigin(request.getUrl().toString(), webView.getUrl())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                    } catch (ActivityNotFoundException e) {
                        Logger2.info2("webview=== no app opens " + request.getUrl());
                    }
                    // Returns true even when no app could open the address, so the web view never
                    // loads the other site itself.
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, request);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError er) {
                // Loading views are hidden after cancelling so the spinner does not stay up on a
                // blocked page.
                super.onReceivedSslError(webView, handler, er);
                handler.cancel();//证书错误时不继续加载
                hideLoading(null);
                hideLoading();
            }

            /**
             * 加载的网页出现错误时会调用到
             */
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);

                hideLoading();
                hideLoading(null);
                Logger2.logDebug("webview===", "onReceivedError:" + error.getDescription());
                mIsReload = false;
                // Only a main-frame name-resolution failure switches to the local page; other
                // errors leave the current page with the loading views hidden. History is cleared
                // so back navigation does not return to the failed address.
                if (request.isForMainFrame() && "net::ERR_NAME_NOT_RESOLVED".equals(error.getDescription())) {
                    mWebView.clearHistory();
                    mWebUrl = ContentConfig.mBaseFinalBean.getWebUrlConstants().getLocal_introduction_url();
                    loadUrl(mWebUrl);
                }

            }

            /**
             * 加载的网页出现http错误时会调用到
             */
            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse resp) {
                Logger2.logDebug("webview===", "onReceivedHttpError:" + request.getUrl() + "---" + resp.getReasonPhrase());
                // HTTP errors from sub-resources such as images or scripts are only logged; any
                // main-frame HTTP error replaces the page with the local introduction address.
                if (!request.isForMainFrame()) {
                    return;
                }
                hideLoading();
                hideLoading(null);
                mWebUrl = ContentConfig.mBaseFinalBean.getWebUrlConstants().getLocal_introduction_url();
                loadUrl(mWebUrl);
            }

        });
    }

    /**
     * 长按监听
     */
    private void webViewLongClick() {
        // Long-pressing a page element reads its hit-test result and, for the three types checked
        // here, treats the extra text as an image address to scan.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                final WebView.HitTestResult hitTestResult = mWebView.getHitTestResult();
                if (hitTestResult.getType() == 5 ||
                        hitTestResult.getType() == 6 ||
                        hitTestResult.getType() == 8) {
                    // 获取图片的路径
                    final String extra = hitTestResult.getExtra();
                    Logger2.logInfo("webview===", "webViewLongClick:" + extra);

                    mAnalyzeBitmapUtil.analyzeBitmap(extra, new AnalyzeCallback() {
                        @Override
                        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                            Logger2.logInfo("webview===", "onAnalyzeSuccess:" + result);
                            mBottomDialog.show();
                            // A decoded result starting with "http" shows the dialog in link mode
                            // 1 with the decoded address and image address; any other result uses
                            // mode 2 with no address set.
                            if (result.startsWith("http")) {
                                mBottomDialog.setLinkVisibility(1);
                                mBottomDialog.setOpenUrl(result);
                                mBottomDialog.setImageUrl(extra);
                            } else {
                                mBottomDialog.setLinkVisibility(2);
                            }
                        }

                        @Override
                        public void onAnalyzeFailed() {
                            Logger2.logInfo("webview===", "onAnalyzeFailed:");
                        }
                    });

                    // Both paths return false, so the long press is not consumed and the web
                    // view's own handling still runs.
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    protected void initView() {

        mSpace = findViewById(R.id.space);
        mWebView = findViewById(com.hz.wzsdk.core.R.id.web_view);
        mAdContainer = findViewById(com.hz.wzsdk.core.R.id.ad_container);
        mIvBack = findViewById(com.hz.wzsdk.core.R.id.iv_back);
        //添加js交互接口类，并起别名为 android
        mWebView.addJavascriptInterface(new JsBridge(mWebView,this), "android");
        mBottomDialog = new BottomDialog(getContext());

        // Fixes text zoom at 100 percent so the page layout does not follow the system font-size
        // setting.
        mWebView.getSettings().setTextZoom(100);
        mToolBar = findViewById(R.id.tool_bar);

        mSpace.setVisibility(View.GONE);
        Bundle args = getArguments();
        if (args != null && args.containsKey("isShowTitle")) {
            mHavTitle = args.getBoolean("isShowTitle");
        }
        // With the native title bar shown, the spacer is also shown unless the SDK type is 2;
        // without it both stay hidden.
        if (mHavTitle) {// 有title时在Native端显示标题栏
            mToolBar.setVisibility(View.VISIBLE);
            if(ContentConfig.getWz_sdk_type() != 2) {
                mSpace.setVisibility(View.VISIBLE);
            }
        } else {
            mToolBar.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is destroyed after its children, cache and history are cleared, and the field
        // is nulled so it is not destroyed twice. clearCache(false) clears only the in-memory
        // cache, not disk files.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.clearCache(false);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
        if (mBottomDialog != null) {
            mBottomDialog.dismissDialog();
            mBottomDialog = null;
        }
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof String) {
            String msg = (String) event;
            // "recBindStatus" is forwarded to the page script of the same name;
            // "showRecPopupDialog" is matched so it does not reach the back-text branch.
            if (TextUtils.equals("recBindStatus", msg)) {
                mWebView.createJsBridge().invokeJs("recBindStatus");
            } else if (TextUtils.equals("showRecPopupDialog", msg)) {
            } else if (TextUtils.equals(ResUtils.getString(com.hz.wzsdk.core.R.string.hzwz_text_back), msg) &&
                    !isRootWebView) {
                pop();
            }
        }
    }


    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // Loading is shown before the load starts; onPageFinished, full progress, SSL and error
        // callbacks all hide it again.
        showLoading(null);
        loadUrl(mWebUrl);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSupportVisible(boolean visible) {
        super.onSupportVisible(visible);
    }

    /**
     * Completes the page's file input with the picked file, or with null when the picker was
     * cancelled, so the page's next file input can open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_FILE_CHOOSER) {
            return;
        }
        // A cancelled picker or missing intent gives null. A picked file is wrapped as a
        // one-element array for the newer callback and passed directly to the older one. Each
        // callback is cleared after answering so it is never answered twice.
        Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
        if (uploadFiles != null) {
            uploadFiles.onReceiveValue(result == null ? null : new Uri[]{result});
            uploadFiles = null;
        }
        if (uploadFile != null) {
            uploadFile.onReceiveValue(result);
            uploadFile = null;
        }
    }
}
