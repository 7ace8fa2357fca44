package app.ui.web;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.common.task.AppUtils2;
import app2.sdk.core.env.AppEnvironment;
import app2.sdk.core.env.SdkUtils;

public class UrlLoadingClient extends WebViewClient {

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError e) {
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {

        if (url.startsWith("http:") || url.startsWith("https:")) {
            webView.loadUrl(url);
        } else if (url.startsWith("android-app://")) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
                restrictToBrowsable(intent);
                webView.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Open a matching app, or fall back to the browser URL carried by the intent
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                restrictToBrowsable(intent);
                ResolveInfo resolveInfo = ((AppEnvironment) SdkUtils.app).application.getPackageManager().resolveActivity(intent, 0);
                if (resolveInfo == null) {
                    String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                    if (!AppUtils2.isNullOrEmpty(fallbackUrl)) {
                        webView.loadUrl(fallbackUrl);
                    }
                } else {
                    webView.getContext().startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Clearing component and selector stops a URI from naming an explicit target, so only
     * activities that accept browsable links can match.
     */
    private static void restrictToBrowsable(Intent intent) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
    }
}
