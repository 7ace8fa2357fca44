package com.hz.wzsdk.core.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * The web screens' chrome client: a page's alert shows in a dialog of the screen's context.
 */
public class CustomWebChromeClient extends WebChromeClient {

    protected final Context context;

    public CustomWebChromeClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return super.onJsAlert(view, url, message, result);
        }
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm())
                .show();
        return true;
    }
}
