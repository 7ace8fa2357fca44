/*
 * Hosts a point-exchange web page in a WebView inside a fragment topped by a node header view.
 * initView finds the views, exposes a JsBridge to page scripts and builds the bottom dialog.
 * initListener then wires that dialog and the WebView's chrome and page clients, so it depends on
 * initView having already run. The first remote-data load shows a loading view and loads the
 * static start URL; progress reaching 100, the page finishing, or an error clears that view.
 * File-chooser requests from the page park their callbacks in fields that onActivityResult
 * completes, and back presses walk web history before offering the header's exit dialog.
 */
package com.hz.wzsdk.labor.scoreexchange.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hz.lib.xutil.common.RegexUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.analyze.AnalyzeBitmapUtil;
import com.hz.wzsdk.common.utils.analyze.AnalyzeCallback;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.BottomDialog;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.core.web.CustomWebChromeClient;
import com.hz.wzsdk.core.web.CustomWebView;
import com.hz.wzsdk.core.web.JsBridge;
import com.hz.wzsdk.labor.R;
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

/**
 * Describe:积分兑换页面
 */
public class IntegralExchangeFragment extends BaseCoreFragment {

    /**
     * Static, so when loadUrl replaces it with the fallback URL, the change holds for every later
     * instance of this fragment in the same process.
     */
    private static String mWebUrl = "https://m.changyoyo.com/activity/#/standard/index?appId=YOUR_APP_ID&activityCode=2021021901&channel_source=02012750";

    private CustomWebView mWebView;
    private RelativeLayout mAdContainer;
    private AnalyzeBitmapUtil mAnalyzeBitmapUtil;
    private BottomDialog mBottomDialog;
    /**
     * The shown code only ever sets this to false; the page-finished and progress handlers hide
     * the error view again and reset it when it is true.
     */
    private boolean mIsReload;
    /**
     * When true, the back-text event in onEvent no longer pops this fragment.
     */
    public boolean isRootWebView = false;
    private ImageView mIvBack;
    private NodeHeadView mNhvView;

    private RelativeLayout rl_title;
    private ImageView iv_back;

    /**
     * Pending file-chooser callbacks from the page: the single-Uri form comes from
     * openFileChooser, the array form from onShowFileChooser. Each is answered once in
     * onActivityResult and then cleared.
     */
    protected ValueCallback<Uri> uploadFile;
    protected ValueCallback<Uri[]> uploadFiles;

    private void onBackClick(View v) {
        pop();
    }

    /**
     * Loads url only if RegexUtils.isURL accepts it. A null or empty url is ignored. Any other
     * string replaces the static start URL with the local introduction URL from ContentConfig, and
     * that URL is loaded through a second call.
     */
    private void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (RegexUtils.isURL(url)) {
            mWebView.loadUrl(url);
        } else {
            mWebUrl = ContentConfig.mBaseFinalBean.getWebUrlConstants().getLocal_introduction_url();
            loadUrl(mWebUrl);
        }
    }

    /**
     * Creates the fragment with an empty argument bundle; nothing in this class reads arguments.
     */
    public static IntegralExchangeFragment newInstance() {
        Bundle args = new Bundle();
        IntegralExchangeFragment fragment = new IntegralExchangeFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    /**
     * Installs a long-press handler that reacts only to image hits. The image address from the hit
     * result is decoded by AnalyzeBitmapUtil, and on success the bottom dialog opens; a failure is
     * only logged.
     */
    private void webViewLongClick() {
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = mWebView.getHitTestResult();
                //如果是图片类型或者是带有图片链接的类型
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        result.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE ||
                        result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    //获取图片的路径
                    final String imageUrl = result.getExtra();

                    LogUtils2.logInfo("webview===", "webViewLongClick:" + imageUrl);

                    mAnalyzeBitmapUtil.analyzeBitmap(imageUrl, new AnalyzeCallback() {
                        @Override
                        public void onAnalyzeSuccess(Bitmap bitmap, String decodeResult) {
                            LogUtils2.logInfo("webview===", "onAnalyzeSuccess:" + decodeResult);

                            mBottomDialog.show();

                            // Decoded text starting with http is treated as a link, so the dialog
                            // gets visibility mode 1 plus the decoded and image URLs. Any other
                            // text gets mode 2 and nothing else is set.
                            if (decodeResult.startsWith("http")) {
                                mBottomDialog.setLinkVisibility(1);
                                mBottomDialog.setOpenUrl(decodeResult);
                                mBottomDialog.setImageUrl(imageUrl);
                            } else {
                                mBottomDialog.setLinkVisibility(2);
                            }
                        }

                        @Override
                        public void onAnalyzeFailed() {
                            LogUtils2.logInfo("webview===", "onAnalyzeFailed:");
                        }
                    });
                }
                // Returning false leaves the long press unconsumed, so the WebView's default
                // long-press handling still runs.
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_integral_exchange;
    }

    @Override
    protected void initData() {
        mAnalyzeBitmapUtil = new AnalyzeBitmapUtil(getContext());
    }

    @Override
    public void initListener() {
        super.initListener();
        // mBottomDialog and mWebView are created in initView, so this method needs initView to
        // have run first. A link chosen in the dialog goes through loadUrl, so a non-URL falls
        // back to the introduction page.
        mBottomDialog.setUrlClickListener(new BottomDialog.UrlClickListener() {
            @Override
            public void onUrlClick(String url) {
                loadUrl(url);
            }
        });

        // Download requests are accepted and ignored, so a link that starts a download does
        // nothing visible.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            }
        });

        mWebView.setWebChromeClient(new CustomWebChromeClient(getContext()) {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtils2.logDebug("webview===", consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                LogUtils2.logDebug("webview===", "onProgressChanged --->" + i);
                // Progress 100 is handled the same way as onPageFinished. The loading and error
                // views are cleared by whichever callback arrives first, and the other one repeats
                // the same steps.
                if (i == 100) {
                    hideLoading(null);
                    hideLoading();
                    hideErrorView();

                    LogUtils2.logDebug("webview===", "mIsReload=" + mIsReload);
                    if (mIsReload) {
                        hideErrorView();
                        mIsReload = false;
                    }
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Stores the callback for onActivityResult. Returning true tells the WebView that
                // this fragment handles the chooser.
                IntegralExchangeFragment.this.uploadFiles = filePathCallback;
                showFileChooser(getActivity());

                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                IntegralExchangeFragment.this.uploadFile = valueCallback;
                showFileChooser(getActivity());
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
                LogUtils2.logDebug("webview===", "onLoadResource=" + s);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);

                hideLoading(null);
                hideLoading();
                hideErrorView();

                LogUtils2.logDebug("webview===", "mIsReload=" + mIsReload);
                if (mIsReload) {
                    hideErrorView();
                    mIsReload = false;
                }
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);

                hideLoading();
                hideLoading(null);
                LogUtils2.logDebug("webview===", "onReceivedError:" + webResourceError.getDescription());
                // Cleared so a later finish or progress callback does not take the reload branch
                // for this failed load.
                mIsReload = false;

                // Only a DNS failure switches pages. History is cleared so a back press cannot
                // return to the failed page, and the local introduction URL is loaded instead.
                // Other errors just stop the loading view.
                if ("net::ERR_NAME_NOT_RESOLVED".equals(webResourceError.getDescription())) {
                    mWebView.clearHistory();
                    String introductionUrl =
                            ContentConfig.mBaseFinalBean.getWebUrlConstants().getLocal_introduction_url();
                    loadUrl(introductionUrl);
                }
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest,
                                            WebResourceResponse webResourceResponse) {
                LogUtils2.logDebug("webview===",
                        "onReceivedHttpError:" + webResourceRequest.getUrl() + "---" + webResourceResponse.getReasonPhrase());
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                // Cancelling rejects the certificate, so the page with the SSL error does not
                // load. The loading view is then hidden here, because that load stops.
                sslErrorHandler.cancel();
                hideLoading(null);
                hideLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }
        });
    }

    @Override
    protected void initView() {
        mNhvView = findViewById(R.id.nhv_head);
        // Sets up the header with an action key, icon, title and subtitle. Only onClose acts, and
        // it pops this fragment.
        mNhvView.updateData("OPEN_EXCHANGE_H5", getActivity(),
                R.drawable.ic_integral_exchange_icon,
                "积分兑换",
                "中国移动、中国银行和东方航空积分随心兑换",
                new NodeHeadView.NodeActionListener() {
                    @Override
                    public void onShareFailed(String json) {

                    }

                    @Override
                    public void onShareSucceeded() {

                    }

                    @Override
                    public void onClose() {
                        pop();
                    }
                });

        mWebView = findViewById(R.id.web_view);
        mAdContainer = findViewById(R.id.ad_container);
        mIvBack = findViewById(R.id.iv_back);

        // Exposes JsBridge to page scripts under the global name android.
        mWebView.addJavascriptInterface(new JsBridge(mWebView, this), "android");
        mBottomDialog = new BottomDialog(getContext());

        // Fixed at 100 percent so the system font-size setting does not rescale the page text.
        mWebView.getSettings().setTextZoom(100);

        rl_title = findViewById(R.id.rl_introduction_title);
        iv_back = findViewById(R.id.iv_introduction_back);
        // The introduction title's back arrow pops the fragment directly and skips the web-history
        // check in onBackPressedSupport.
        iv_back.setOnClickListener(v -> {
            onBackClick(v);
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        // Order of handling: web history first, then the header's exit dialog. The superclass
        // decides only when there is no history and no header view.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            if (mNhvView != null) {
                mNhvView.showExitDialog();
                return true;
            }
            return super.onBackPressedSupport();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check plus nulling the field make a second teardown skip this block. destroy
        // comes last, after the views, cache and history are cleared.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.clearCache(false);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }

        // The dialog is dismissed and dropped so it does not outlive the fragment.
        if (mBottomDialog != null) {
            mBottomDialog.dismissDialog();
            mBottomDialog = null;
        }
    }

    @Override
    public void onEvent(Object msg) {
        super.onEvent(msg);

        if (msg instanceof String) {
            String event = (String) msg;
            if (TextUtils.equals("recBindStatus", event)) {
                // recBindStatus is forwarded to the page by calling the JS function of the same
                // name. showRecPopupDialog is matched but does nothing.
                mWebView.createJsBridge().callFunction("recBindStatus");
            } else if (TextUtils.equals("showRecPopupDialog", event)) {

            } else if (TextUtils.equals(ResUtils.getString(R.string.hzwz_text_back), event)) {
                // The back-text event pops this fragment unless it is marked as the root web view.
                if (!isRootWebView) {
                    pop();
                }
            }
        }
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // The loading view is shown before the load starts. It is cleared by progress 100, page
        // finished, or a load or SSL error.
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
        // Worked cases: a cancelled picker (not RESULT_OK) or a missing Intent gives null.
        // RESULT_OK with a picked Uri gives that Uri, which is wrapped as a one-element array for
        // the array callback.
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
