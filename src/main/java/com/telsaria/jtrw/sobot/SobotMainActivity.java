package com.telsaria.jtrw.sobot;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The customer-service chat of the task SDK: the page the task page names in "url".
 */
public class SobotMainActivity extends Activity {

    /** Request code of the chat's camera picker. */
    public static final int cameraRequestCode = 0x7e;

    public WebView webView;
    /** Where the camera's picture goes (the picker's first item sets it). */
    public String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
                // the chat's picture picker: the camera or the album
                new AlertDialog.Builder(SobotMainActivity.this)
                        .setItems(new String[]{"拍照", "相册"}, new com.alnenix.support.CameraDialogClickListener(SobotMainActivity.this))
                        .show();
                filePathCallback.onReceiveValue(null);
                return true;
            }
        });
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        if (url == null || !url.startsWith("http")) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
