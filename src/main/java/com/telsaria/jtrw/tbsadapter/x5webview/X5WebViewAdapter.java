/*
 * Adapts the SDK's WebView to the app's IWebView interface, so callers drive loading, navigation,
 * lifecycle and file choosing through one set of methods. initView must run first: it stores the
 * context, turns on JavaScript and storage settings, and creates the ImageSaveController that
 * receives forwarded page events, lifecycle calls, back presses and activity results. File
 * choosing spans two calls: the chrome client installed by setWebChromeClient keeps the page's
 * callback in filePathCallback and starts an activity, and onActivityResult later delivers the
 * picked files and clears it. destroyWebView releases the view, after which the null guards make
 * the view methods do nothing.
 */
package com.telsaria.jtrw.tbsadapter.x5webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.telsaria.jtrw.impl.ChromeClientCallback;
import com.telsaria.jtrw.impl.ClientCallback;
import com.telsaria.jtrw.impl.IWebView;
import com.telsaria.jtrw.impl.OnKeyListener;
import com.telsaria.jtrw.mzqjtrw.image.ImageSaveController;
import com.telsaria.jtrw.tbsadapter.x5tbs.client.X5WebViewClient;
import com.telsaria.jtrw.tbsadapter.x5tbs.client.MzqX5DownloadListener;
import com.telsaria.jtrw.tbsadapter.x5tbs.client.X5WebChromeClient;
import com.alnenix.support.AppUtils2;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/*
    腾讯x5浏览器
 */
public class X5WebViewAdapter implements IWebView {
    /**
     * Request code matched in onActivityResult on API 20 and below, for a single-file result
     * delivered to uriCallback.
     */
    private static final int REQUEST_LEGACY_FILE_CHOOSER = 2;

    private Context context;
    private WebView webView;
    private String logTag = "MZQTASK";
    /**
     * Created by initView and shared with the page as a JavaScript interface; it stays null until
     * then, which is why every forwarding method checks it first.
     */
    private ImageSaveController cachedPath;

    /**
     * Holds the page's pending file-chooser callback from showFileChooser until onActivityResult
     * answers it; at most one is pending at a time.
     */
    public ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<Uri> uriCallback;

    public X5WebViewAdapter(WebView webView) {
        this.webView = webView;
    }

    /**
     * Leaves webView null, so methods guarded by a webView check return without acting.
     */
    public X5WebViewAdapter() {

    }


    @Override
    public View getWebView() {
        return webView;
    }

    @Override
    public void loadUrl(String url) {
        if (webView == null) return;
        webView.loadUrl(url);
    }

    @Override
    public void onPageStarted(String url){
        if (cachedPath != null) {
            cachedPath.onPageStarted(url);
        }
    }

    @Override
    public void onPageFinished(String url){
        if (cachedPath != null) {
            cachedPath.onPageFinished(url);
        }
    }

    @Override
    public void goBack() {
        if(webView == null) return;
        webView.goBack();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void initView(Context context) {
        // Without a view nothing is initialised, so context and cachedPath stay null.
        if (webView == null) return;
        this.context = context;
        WebSettings webSetting = webView.getSettings();
        webView.getSettings().setJavaScriptEnabled(true);
        cachedPath = new ImageSaveController(context, this);
        // Page scripts reach the controller under the name actionlistner; JavaScript is enabled
        // above so the page can call it.
        webView.addJavascriptInterface(cachedPath, "actionlistner");
        webView.setDownloadListener(new MzqX5DownloadListener(context));
        // default cache mode
        webView.getSettings().setCacheMode(-1);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // mixed content compatibility mode (passive content only)
            webSetting.setMixedContentMode(2);
        }
        // Fixes page text scaling at 100 percent.
        webSetting.setTextZoom(100);

        Log.d(logTag, "x5intview");
    }


    @SuppressLint({"JavascriptInterface", "addJavascriptInterface"})
    @Override
    public void setOnKeyListener(OnKeyListener onKeyListener) {
    }




    @Override
    public void setWebViewClient(ClientCallback clientCallback) {
        if(webView == null)return;
        webView.setWebViewClient(new X5WebViewClient(clientCallback));
    }

    @Override
    public void setWebChromeClient(Context context, ChromeClientCallback chromeClientCallback) {
        if (webView == null) return;

        // The chrome client gets a wrapper instead of chromeClientCallback itself, so multi-file
        // choosing is handled here, where onActivityResult can finish it, while progress and
        // legacy choosing pass through when a callback was given.
        webView.setWebChromeClient(new X5WebChromeClient(context, new ChromeClientCallback() {


            @Override
            public void onProgressChanged(int newProgress) {
                if (chromeClientCallback != null) {
                    chromeClientCallback.onProgressChanged(newProgress);
                }
            }

            // Legacy WebView (API 20-)
            @Override
            public void openFileChooser(ValueCallback<Uri> uriValueCallback) {
                if (chromeClientCallback != null) {
                    chromeClientCallback.openFileChooser(uriValueCallback);
                }
            }

            // Modern WebView (API 21+)
            @Override
            public boolean showFileChooser(ValueCallback<Uri[]> filePathCallback, Intent fileChooserParams) {
                // An earlier chooser request that is still waiting is answered with null first, so
                // the page is not left waiting on a callback that would otherwise be overwritten.
                if (X5WebViewAdapter.this.filePathCallback != null) {
                    X5WebViewAdapter.this.filePathCallback.onReceiveValue(null);
                    X5WebViewAdapter.this.filePathCallback = null;
                }
                X5WebViewAdapter.this.filePathCallback = filePathCallback;

                // context here is the method's parameter and must be an Activity for the cast;
                // request code 100 is what onActivityResult matches to route the result back to
                // filePathCallback.
                try {
                    ((Activity) context).startActivityForResult(fileChooserParams, 100);
                } catch (ActivityNotFoundException e) {
                    // Clearing the callback means a later result with code 100 returns early
                    // instead of answering a chooser that never opened.
                    X5WebViewAdapter.this.filePathCallback = null;
                    AppUtils2.showToast(context,"Cannot Open File Chooser", Toast.LENGTH_LONG);
                    return false;
                }
                return true;
            }

            @Override
            public boolean onJsAlert(String url, String message) {
                return false;
            }

            @Override
            public boolean onJsConfirm(String url, String message) {
                return false;
            }
        }));
    }

    private Intent unwrapIntent(Intent fileChooserParams) {
        return fileChooserParams;
    }

    private Uri unwrapUri(Uri valueCallback) {
        return valueCallback;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The controller sees every result first, whatever the request code; the branches below
        // then handle file choosing.
        if (cachedPath != null) {
            cachedPath.onActivityResult(requestCode, resultCode, data);
        }
        // On API 21 and above only code 100 is handled; for example, a code 100 result after the
        // user picks a file passes the parsed Uri array to the page and clears the callback, so a
        // repeated result finds it null and returns.
        if (Build.VERSION.SDK_INT >= 21) {
            if (requestCode == 100) {
                if (filePathCallback == null) {
                    return;
                }
                Intent action = unwrapIntent(data);
                filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams
                        .parseResult(resultCode, action));
                filePathCallback = null;
            }
        } else {
            if (requestCode == REQUEST_LEGACY_FILE_CHOOSER) {
                if (uriCallback == null) {
                    return;
                }
                // A missing intent or any result other than RESULT_OK, such as RESULT_CANCELED
                // when the user backs out, gives the page null.
                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                uriCallback.onReceiveValue(unwrapUri(result));
                uriCallback = null;
            } else if (requestCode == 100) {
                try {
                    if (filePathCallback == null) {
                        return;
                    }
                    Intent action = unwrapIntent(data);
                    filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams
                            .parseResult(resultCode, action));
                    filePathCallback = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // On API 20 and below, any other request code ends up here and shows a failure
                // toast when initView has stored a context.
                if(context!=null){
                    AppUtils2.showToast(context,"Failed to Upload Image", Toast.LENGTH_LONG);
                }

            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Reports the press as handled only when the controller exists and consumes it; otherwise
        // the caller handles it.
        return cachedPath != null && cachedPath.handleBackPressed();

    }
    @Override
    public void setVisibility(int visible) {

    }

    @Override
    public void reload() {
        if(webView == null) return;
        webView.reload();
    }


    /**
     * Forwards the URL to the JavaScript bridge.
     */
    @Override
    public void shouldOverrideUrlLoading(String url) {

        if (cachedPath != null) {
            cachedPath.onShouldOverrideUrl(url);
        }
    }

    @Override
    public void resumeWebview(){
        if(webView == null)return;
    }

    @Override
    public void lowCreate(final String jsonStr) {
        if (cachedPath != null) {
            cachedPath.onPageCreated(jsonStr);
        }
    }

    @Override
    public void lowOnStop() {
        if (cachedPath != null) {
            cachedPath.onStop();
        }
    }

    @Override
    public void lowOnResume() {
        if (cachedPath != null) {
            cachedPath.onResume();
        }
    }

    @Override
    public void lowOnPause() {
        if (cachedPath != null) {
            cachedPath.onPause();
        }
    }

    @Override
    public void unBindService() {
        if (cachedPath == null) {
            return;
        }
        cachedPath.unbindMonitorService();
    }

    @Override
    public void pauseWebView() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(webView == null)return false;
        // Back with history navigates within the page and consumes the key; on the first page
        // canGoBack is false, so false is returned and the activity handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public boolean canGoBack() {
        if(webView == null)return false;
        return webView.canGoBack();
    }

    @Override
    public void evaluateJavascript(String js){
        if(webView != null){
            webView.evaluateJavascript(js,null);
        }
    }

    @Override
    public void destroyWebView() {
        // The controller is told first, while the view still exists; nulling webView afterwards
        // makes later calls hit their null guards.
        if (cachedPath != null) {
            cachedPath.onPageDestroy();
        }
        if (webView != null) {
            webView.clearFormData();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public boolean isX5(Context context) {
        // Any exception from the SDK query is reported as false.
        try {
            return QbSdk.isTbsCoreInited();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void androidCallJs(String js) {

    }


    @Override
    public void clearWebCache() {
        // createInstance is called first so getInstance below has an instance; this method uses
        // the context saved by initView.
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // A throwaway view, with clients removed and JavaScript off, is created only to call
        // clearCache(true), which also removes disk-cached files, and is destroyed at once.
        WebView webView = new WebView(context);
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearCache(true);
        webView.destroy();
        context.deleteDatabase("webviewCache.db");
        context.deleteDatabase("webview.db");
    }


}
