/*
 * Shows a web page in an embedded Tencent X5 WebView, under a toolbar whose back button closes the
 * fragment, and exposes a script bridge to the page. newInstance puts the URL in the arguments,
 * and onFirstLoadRemoteData shows the loading view and loads that URL. The WebViewClient hides the
 * loading view when a page finishes or fails, and opens links to another scheme or host outside
 * the app. If the main page's host can't be resolved, it swaps to the local introduction URL kept
 * in static mWebUrl. File-chooser callbacks from the page are stored and answered in
 * onActivityResult, and bus events are relayed to the page or pop the fragment.
 */
package com.hz.wzsdk.ui.ui.fragments.home.introduction;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.analyze.AnalyzeBitmapUtil;
import com.hz.wzsdk.common.utils.analyze.AnalyzeCallback;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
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

public class H5VideoPlayFragment extends BaseCoreFragment {
    private CustomWebView mWebView;
    private String mParams;
    private boolean mIsReload;
    /**
     * Static, so every instance shares it; it holds the fallback URL after a DNS failure and is
     * read only when the fragment has no arguments.
     */
    private static String mWebUrl;
    private RelativeLayout mAdContainer;
    private View mSpace;
    private ImageView mIvBack;
    private CustomToolBar mToolBar;
    /**
     * Single-file callback from the older openFileChooser path; it is held until onActivityResult
     * answers and clears it.
     */
    protected ValueCallback<Uri> uploadFile;
    /**
     * Multi-Uri callback from onShowFileChooser, held and cleared the same way as uploadFile.
     */
    protected ValueCallback<Uri[]> uploadFiles;
    private AnalyzeBitmapUtil mAnalyzeBitmapUtil;
    /**
     * When true, the back-text event received in onEvent does not pop this fragment.
     */
    public boolean isRootWebView = false;


    private void onBackClicked(ImageView imageView) {
        pop();
    }

    private void loadUrl(String url) {
        // A null or empty URL returns without loading anything.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LogUtils2.info2("<WebView1> load url: " + url.toString());
        mWebView.loadUrl(url);
    }

    public static H5VideoPlayFragment newInstance(String webUrl) {
        Bundle args = new Bundle();
        // The URL goes into the argument bundle, so each instance keeps its own URL and it is
        // restored with the arguments.
        args.putString("web_url", webUrl);
        H5VideoPlayFragment fragment = new H5VideoPlayFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_introduction;
    }


    @Override
    protected void initData() {
        mParams = "";
        mToolBar.setVisibility(View.VISIBLE);
        // Uses the toolbar found in initView, so initView must have run before this.
        mToolBar.setOnBackClickListener(v -> onBackClicked(v));
    }

    @Override
    public void initListener() {
        super.initListener();
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
            }
        });

        mWebView.setWebChromeClient(new CustomWebChromeClient(getContext()) {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtils2.logDebug("webview", consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true tells the WebView this fragment will answer filePathCallback,
                // which onActivityResult does once the picker returns.
                H5VideoPlayFragment.this.uploadFiles = filePathCallback;
                chooseFile(getActivity());
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                H5VideoPlayFragment.this.uploadFile = valueCallback;
                chooseFile(getActivity());
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView webView, WebResourceRequest webResourceRequest) {
                // The script bridge serves the page's own site only: a link to another site opens
                // outside the app.
                Uri target = webResourceRequest.getUrl();
                // getUrl may be null; String.valueOf turns it into "null", which parses with no
                // scheme or host. Any link with a scheme then counts as another site.
                Uri page = Uri.parse(String.valueOf(webView.getUrl()));
                // Example: the page is on https host A and the link is to https host B. The hosts
                // differ, so the link goes to an ACTION_VIEW intent and true stops the WebView
                // from loading it.
                if (!TextUtils.equals(target.getScheme(), page.getScheme()) || !TextUtils.equals(target.getHost(), page.getHost())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, target));
                    } catch (ActivityNotFoundException e) {
                        LogUtils2.logDebug("123===", "no app opens " + target);
                    }
                    return true;
                }
                // Same scheme and host: default handling loads the link inside this WebView.
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Both hideLoading forms are called, matching showLoading((FrameLayout) null) used
                // when loading starts.
                hideLoading((FrameLayout) null);
                hideLoading();
                hideErrorView();
                LogUtils2.logDebug("123===", "mIsReload=" + mIsReload);
                if (mIsReload) {
                    hideErrorView();
                    mIsReload = false;
                }
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                hideLoading();
                hideLoading((FrameLayout) null);
                LogUtils2.logDebug("123===", "onReceivedError:" + webResourceError.getDescription());
                mIsReload = false;

                // Fall back to the local introduction page when the host can't be resolved
                if (webResourceRequest.isForMainFrame() && "net::ERR_NAME_NOT_RESOLVED".equals(webResourceError.getDescription())) {
                    // History is cleared before the fallback load, so going back does not return
                    // to the failed page.
                    mWebView.clearHistory();
                    // The fallback URL is kept in the static value and loaded here.
                    mWebUrl = ContentConfig.mBaseFinalBean.getWebUrlConstants().getLocal_introduction_url();
                    loadUrl(mWebUrl);
                }

            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                // Without a super call or error view, an HTTP error status only removes the
                // loading view, and whatever the server sent stays shown.
                hideLoading();
                hideLoading((FrameLayout) null);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                // Cancelling refuses the connection, so a page with a certificate error is not
                // loaded.
                sslErrorHandler.cancel();
                hideLoading((FrameLayout) null);
                hideLoading();
            }
        });
    }

    @Override
    protected void initView() {
        mSpace = findViewById(R.id.space);
        mSpace.setVisibility(View.GONE);
        // The spacer is hidden only when the SDK type is 2 and shown for every other type.
        if (ContentConfig.getWz_sdk_type() != 2) {
            mSpace.setVisibility(View.VISIBLE);
        }

        mWebView = (CustomWebView) findViewById(com.hz.wzsdk.core.R.id.web_view);
        mAdContainer = (RelativeLayout) findViewById(com.hz.wzsdk.core.R.id.ad_container);
        mIvBack = (ImageView) findViewById(com.hz.wzsdk.core.R.id.iv_back);

        // The bridge is registered under the name "android", so page scripts reach it as that
        // global object.
        mWebView.addJavascriptInterface(new JsBridge(mWebView, this), "android");
        // Fixes text zoom at 100 percent, so the page's text size does not follow the system font
        // scale.
        mWebView.getSettings().setTextZoom(100);
        mToolBar = (CustomToolBar) findViewById(R.id.tool_bar);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check and the null assignment afterwards keep a second call from touching a
        // destroyed WebView. clearCache(false) keeps the disk cache files.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.clearCache(false);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }

    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading((FrameLayout) null);
        Bundle args = getArguments();
        // The argument URL wins. Only a fragment with null arguments falls back to the static
        // mWebUrl. If the "web_url" key is absent, getString gives null and loadUrl does nothing.
        loadUrl(args != null ? args.getString("web_url") : mWebUrl);
    }

    private void webViewLongClick() {
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = mWebView.getHitTestResult();
                int type = result.getType();
                if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.IMAGE_ANCHOR_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    String imagePath = result.getExtra();
                    LogUtils2.logInfo("test", "webViewLongClick:" + imagePath);

                    mAnalyzeBitmapUtil.analyzeBitmap(imagePath, new AnalyzeCallback() {
                        @Override
                        public void onAnalyzeSuccess(Bitmap bitmap, String rawResult) {
                            LogUtils2.logInfo("test", "onAnalyzeSuccess:" + rawResult);
                        }

                        @Override
                        public void onAnalyzeFailed() {
                            LogUtils2.logInfo("test", "onAnalyzeFailed:");
                        }
                    });
                }
                return false;
            }
        });
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof String) {
            String str = (String) event;
            if (TextUtils.equals("recBindStatus", str)) {
                // Passes the same event name to invokeJs on the bridge from createJsBridge.
                mWebView.createJsBridge().invokeJs("recBindStatus");
            } else if (TextUtils.equals("showRecPopupDialog", str)) {

            } else if (TextUtils.equals(ResUtils.getString(com.hz.wzsdk.core.R.string.hzwz_text_back), str)) {
                if (!isRootWebView) {
                    //返回上一页
                    pop();
                }
            }
        }

    }

    @Override
    public void onSupportVisible(boolean flag) {
        super.onSupportVisible(flag);
    }

    /**
     * Completes the page's file input with the picked file, or with null when the picker was
     * cancelled, so the page's next file input can open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left to super and ignored here.
        if (requestCode != REQUEST_CODE_FILE_CHOOSER) {
            return;
        }
        // Example: a cancelled picker returns RESULT_CANCELED, so result is null. RESULT_OK with
        // data yields data.getData().
        Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
        if (uploadFiles != null) {
            // The page's multi-file callback gets the single picked Uri wrapped in a one-element
            // array, or null.
            uploadFiles.onReceiveValue(result == null ? null : new Uri[]{result});
            // Each callback is cleared right after it is answered, so it is never answered twice.
            uploadFiles = null;
        }
        if (uploadFile != null) {
            uploadFile.onReceiveValue(result);
            uploadFile = null;
        }
    }
}
