/*
 * Adapts X5 chrome events to a ChromeClientCallback. File chooser requests from each WebView entry
 * point and page load progress are forwarded to it. Geolocation prompts are answered here with a
 * dialog when the stored context is an Activity. The callback may be null; each forwarding method
 * then does nothing, except the Android 5.0+ chooser, which answers empty.
 */
package com.telsaria.jtrw.tbsadapter.x5tbs.client;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.telsaria.jtrw.impl.ChromeClientCallback;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class X5WebChromeClient extends WebChromeClient {

    private Context appContext;
    private ChromeClientCallback callback;

    public X5WebChromeClient(Context appContext, ChromeClientCallback callback) {
        this.appContext = appContext;
        this.callback = callback;
    }

    /**
     * The three openFileChooser overloads cover older WebView entry points; each passes only
     * uploadMsg on, dropping acceptType and capture.
     */
    protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
        if (callback != null) {
            callback.openFileChooser(uploadMsg);
        }
    }

    protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        if (callback != null) {
            callback.openFileChooser(uploadMsg);
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (callback != null) {
            callback.openFileChooser(uploadMsg);
        }
    }

    //For Android 5.0+
    @TargetApi(21)
    @Override
    public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // The intent comes from the page's chooser parameters and is built before the null check;
        // the callback's return value tells the WebView whether filePathCallback will be answered.
        Intent intent = fileChooserParams.createIntent();
        if (callback != null) {
            return callback.showFileChooser(filePathCallback, intent);
        } else {
            // With no callback, the chooser is still reported as handled and answered empty.
            filePathCallback.onReceiveValue(null);
            return true;
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        // Here callback is the permission callback parameter, which hides the ChromeClientCallback
        // field; a null context returns without ever answering it.
        if (appContext == null) {
            return;
        }
        // Only an Activity can host the dialog; any other context is denied, and a finishing
        // Activity gets no prompt and no answer.
        if (appContext instanceof Activity) {
            if (((Activity) appContext).isFinishing()) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
            builder.setTitle("位置信息").setMessage(origin + "允许获取您的地理位置信息吗？")
                    .setCancelable(true).setPositiveButton("允许", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {
                            // Grants and retains the choice, so the same origin is not asked
                            // again.
                            callback.invoke(origin, true, true);
                        }
                    }).setNegativeButton("不允许", new DialogInterface.OnClickListener() {

                        // Denies and retains the denial.
                        public void onClick(DialogInterface dialog, int id) {
                            // 拒绝定位
                            callback.invoke(origin, false, true);
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {

                        // Dismissing the dialog denies only this request without retaining it, so
                        // the page can prompt again.
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            // Denied without retaining, so a later request from the same origin reaches this
            // method again.
            callback.invoke(origin, false, false);
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        // super runs first, then the callback gets the progress value unchanged, on the WebView's
        // 0 to 100 scale.
        super.onProgressChanged(webView, newProgress);
        if (callback != null) {
            callback.onProgressChanged(newProgress);
        }
    }


}
