package com.telsaria.jtrw.sobot;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;

/**
 * The customer-service chat of the task SDK: the page the task page names in "url".
 */
public class SobotMainActivity extends Activity {

    /** Request code of the chat's camera picker. */
    public static final int cameraRequestCode = 0x7e;

    public WebView webView;
    /** Where the camera's picture goes (the picker's first item sets it). */
    public String imagePath;
    /** The page's callback waiting for the picked picture. */
    private ValueCallback<Uri[]> pendingFileCallback;
    /** Whether the picked item opened a picker, whose result then answers the page. */
    private boolean pickerOpened;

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
                answerFileChooser(null);
                pendingFileCallback = filePathCallback;
                final DialogInterface.OnClickListener pick = new com.alnenix.support.CameraDialogClickListener(SobotMainActivity.this);
                new AlertDialog.Builder(SobotMainActivity.this)
                        .setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                pickerOpened = false;
                                pick.onClick(dialog, which);
                                // an item that opens no picker (the album, a camera not allowed) answers at once
                                if (!pickerOpened) {
                                    answerFileChooser(null);
                                }
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                answerFileChooser(null);
                            }
                        })
                        .show();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pendingFileCallback == null) {
            return;
        }
        Uri[] result = null;
        if (resultCode == RESULT_OK) {
            if (requestCode == cameraRequestCode && imagePath != null && new File(imagePath).exists()) {
                result = new Uri[]{Uri.fromFile(new File(imagePath))};
            } else if (data != null && data.getData() != null) {
                result = new Uri[]{data.getData()};
            }
        }
        answerFileChooser(result);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        pickerOpened = true;
    }

    private void answerFileChooser(Uri[] result) {
        if (pendingFileCallback != null) {
            pendingFileCallback.onReceiveValue(result);
            pendingFileCallback = null;
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
