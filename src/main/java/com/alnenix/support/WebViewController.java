/*
 * Adapts a platform WebView to the IWebView interface, forwarding navigation calls to the view and
 * lifecycle and page events to an ImageSaveController bridge. initView must run first: it enables
 * JavaScript, creates the bridge and registers it with the page, and until then every
 * bridge-forwarding method does nothing. File uploads start in onShowFileChooser, which stores the
 * page's callback and launches a chooser with request code 100. onActivityResult later feeds the
 * parsed result into that stored callback and clears it. After destroyWebView the view field is
 * null, so view-based methods become no-ops.
 */
package com.alnenix.support;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.telsaria.jtrw.impl.ChromeClientCallback;
import com.telsaria.jtrw.impl.ClientCallback;
import com.telsaria.jtrw.impl.IWebView;
import com.telsaria.jtrw.impl.OnKeyListener;
import com.telsaria.jtrw.mzqjtrw.image.ImageSaveController;

public class WebViewController implements IWebView {

    public WebView webView;
    public Context context;
    /**
     * Created only in initView; while null, lifecycle, page and back events are skipped.
     */
    public ImageSaveController jsBridge;
    /**
     * Holds at most one pending upload request from the page; it is set to null once answered or
     * when the chooser cannot be started.
     */
    public ValueCallback<Uri[]> fileChooserCallback;

    public WebViewController(Context context, WebView webView) {
        this.webView = webView;
        this.context = context;
    }

    @Override
    public void clearWebCache() {
        Context context = this.context;
        if (context == null) return;
        // The legacy sync manager must be created for this context before getInstance can return
        // it, so this call comes first.
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // A throwaway WebView with no clients and JavaScript off is built only to clear the
        // app-wide WebView cache, including disk files, and is then destroyed. The displayed view
        // is not touched.
        WebView webView = new WebView(context);
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearCache(true);
        webView.destroy();
        // The legacy WebView database files are deleted by name, and the result is ignored if they
        // do not exist.
        context.deleteDatabase("webviewCache.db");
        context.deleteDatabase("webview.db");
    }

    @Override
    public void destroyWebView() {
        // The bridge is told first, while the view still exists; nulling the field afterwards
        // makes later calls skip the view.
        if (jsBridge != null) jsBridge.onPageDestroy();
        if (webView != null) {
            webView.clearFormData();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void androidCallJs(@NonNull String s) {
    }

    @Override
    public void evaluateJavascript(String s) {
        if (webView != null) this.webView.evaluateJavascript(s, null);
    }

    @Override
    public View getWebView() {
        return this.webView;
    }

    @Override
    public void reload() {
        if (this.webView != null) this.webView.reload();
    }

    @Override
    public boolean canGoBack() {
        if (this.webView == null) return false;
        return this.webView.canGoBack();
    }

    @Override
    public void goBack() {
        if (this.webView == null) return;
        this.webView.goBack();
    }

    @Override
    public void lowCreate(String str) {
        if (jsBridge != null) jsBridge.onPageCreated(str);
    }

    @Override
    public void lowOnPause() {
        if (jsBridge != null) jsBridge.onPause();
    }

    @Override
    public void lowOnResume() {
        if (jsBridge != null) jsBridge.onResume();
    }

    @Override
    public void lowOnStop() {
        if (jsBridge != null) jsBridge.onStop();
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        // The bridge sees every activity result first, whatever the request code.
        if (this.jsBridge != null) jsBridge.onActivityResult(i, i2, intent);
        if (Build.VERSION.SDK_INT >= 21) {
            // Code 100 matches the code used by onShowFileChooser. parseResult turns the result
            // code and intent into URIs, or null when there is no result. The callback is then
            // cleared so the page is answered only once.
            if (i == 100) {
                ValueCallback<Uri[]> valueCallback = this.fileChooserCallback;
                if (valueCallback == null) return;
                valueCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(i2, intent));
                this.fileChooserCallback = null;
            }
        } else if (i == 2) {
            return;
        } else {
            if (i == 100) {
                try {
                    ValueCallback<Uri[]> valueCallback2 = this.fileChooserCallback;
                    if (valueCallback2 == null) return;
                    valueCallback2.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(i2, intent));
                    this.fileChooserCallback = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (this.context != null) {
                AppUtils2.showToast(context, "Failed to Upload Image", 1);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back handling is left entirely to the bridge; without a bridge this returns false, so
        // the caller handles back itself.
        if (this.jsBridge == null) return false;
        return this.jsBridge.handleBackPressed();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (this.webView == null) return false;
        // Key code 4 is KeyEvent.KEYCODE_BACK. The event is consumed only when the view has
        // history: on a second page it goes back and returns true, and on the first page it
        // returns false.
        if (i != 4 || !this.webView.canGoBack()) return false;
        this.webView.goBack();
        return true;
    }

    @Override
    public void onPageFinished(String str) {
        if (jsBridge != null) jsBridge.onPageFinished(str);
    }

    @Override
    public void onPageStarted(String str) {
        if (jsBridge != null) jsBridge.onPageStarted(str);
    }

    @Override
    public void pauseWebView() {
    }

    @Override
    public void resumeWebview() {
    }

    @Override
    public void setOnKeyListener(OnKeyListener onKeyListener) {
        if (this.webView == null) return;
    }

    @Override
    public void setVisibility(int i) {
    }

    @Override
    public void setWebChromeClient(Context context, final ChromeClientCallback chromeClientCallback) {
        if (this.webView == null) return;
        // Installs a new chrome client on every call, replacing any earlier one. Progress values
        // from 0 to 100 are passed on to the callback.
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(s, callback);
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                if (chromeClientCallback != null) chromeClientCallback.onProgressChanged(i);
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                // The intent is built from the page's accept types before anything else, because
                // both the chooser launch and the callback hand-off use it.
                Intent createIntent = fileChooserParams.createIntent();
                // Without a callback this returns false, so the default handling applies and the
                // page's callback is not kept.
                if (chromeClientCallback != null) {
                    // An earlier request still waiting is answered with null first, so that file
                    // input is not left pending when a new one replaces it.
                    if (WebViewController.this.fileChooserCallback != null) {
                        WebViewController.this.fileChooserCallback.onReceiveValue(null);
                        WebViewController.this.fileChooserCallback = null;
                    }
                    WebViewController.this.fileChooserCallback = valueCallback;
                    // Casts the context passed to setWebChromeClient, not the field, to Activity;
                    // the result comes back through onActivityResult with code 100.
                    try {
                        ((Activity) context).startActivityForResult(createIntent, 100);
                    } catch (ActivityNotFoundException e) {
                        // On failure the stored callback is dropped and false is returned, so
                        // WebView falls back to its default handling of the request.
                        WebViewController.this.fileChooserCallback = null;
                        AppUtils2.showToast(context, "Cannot Open File Chooser", 1);
                        return false;
                    }
                    // After the launch, the outside callback also receives the page's callback and
                    // intent. Returning true tells WebView that the callback will be answered.
                    chromeClientCallback.showFileChooser(valueCallback, createIntent);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void setWebViewClient(final ClientCallback clientCallback) {
        if (this.webView == null) return;
        // Events are passed on only when the callback is non-null; otherwise page start and finish
        // are ignored.
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String str) {
                if (clientCallback != null) clientCallback.onPageFinished(str);
            }

            @Override
            public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                if (clientCallback != null) clientCallback.onPageStarted(str);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String str, String str2) {
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                if (clientCallback != null) {
                    // Defaults of 0 and empty text are used when the error object is null.
                    // getDescription returns a CharSequence, which String.valueOf converts.
                    int errorCode = 0;
                    String description = "";
                    if (error != null) {
                        description = String.valueOf(error.getDescription());
                        errorCode = error.getErrorCode();
                    }
                    String failUrl = "";
                    if (request != null && request.getUrl() != null) {
                        failUrl = request.getUrl().toString();
                    }
                    clientCallback.onReceivedError(description, errorCode, failUrl);
                }
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
                if (clientCallback != null) {
                    // Status -1 marks a missing response. A 404 response, for example, passes the
                    // request URL, its reason phrase and 404.
                    int statusCode = -1;
                    String reasonPhrase = "";
                    String failUrl = "";
                    if (request != null && request.getUrl() != null)
                        failUrl = request.getUrl().toString();
                    if (errorResponse != null) {
                        reasonPhrase = errorResponse.getReasonPhrase();
                        statusCode = errorResponse.getStatusCode();
                    }
                    clientCallback.onReceivedHttpError(failUrl, reasonPhrase, statusCode);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                // The callback's answer decides whether WebView skips loading the URL; true keeps
                // the view from navigating.
                if (clientCallback != null) return clientCallback.shouldOverrideUrlLoading(str);
                return super.shouldOverrideUrlLoading(webView, str);
            }
        });
    }

    @Override
    public void shouldOverrideUrlLoading(String str) {
        if (jsBridge != null) jsBridge.onShouldOverrideUrl(str);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initView(Context context) {
        if (this.webView == null) return;
        WebSettings settings = this.webView.getSettings();
        // JavaScript must be on for page scripts to reach the bridge registered below.
        settings.setJavaScriptEnabled(true);
        // The bridge gets a reference to this controller and is kept in jsBridge so that
        // lifecycle, page and back events reach it.
        ImageSaveController jsInterface = new ImageSaveController(context, this);
        this.jsBridge = jsInterface;
        // Page scripts reach the bridge under the global name "actionlistner", so the page must
        // use exactly that spelling.
        this.webView.addJavascriptInterface(jsInterface, "actionlistner");
        this.webView.setDownloadListener(new ViewDownloadListener(context)); // 设置下载器
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        this.webView.getSettings().setDomStorageEnabled(true);// 开启 DOM storage API 功能
        // WebView应用缓存
        this.webView.getSettings().setAppCacheEnabled(true);
        this.webView.getSettings().setLightTouchEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        //Enables or disables the Geolocation API.
        this.webView.getSettings().setGeolocationEnabled(true);
        // Compatibility mode lets HTTPS pages load some plain-HTTP subresources, and the setting
        // exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Text zoom is fixed at 100 percent, so the system font size does not rescale page text.
        this.webView.getSettings().setTextZoom(100);
    }

    @Override
    public boolean isX5(Context context) {
        return false;
    }

    @Override
    public void loadUrl(String str) {
        if (this.webView == null) return;
        this.webView.loadUrl(str);
    }

    @Override
    public void unBindService() {
        if (this.jsBridge == null) return;
        this.jsBridge.unbindMonitorService();
    }
}
