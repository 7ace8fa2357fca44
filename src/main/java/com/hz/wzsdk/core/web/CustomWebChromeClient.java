package com.hz.wzsdk.core.web;

import android.content.Context;

import com.hz.sdk.core.utils.LogUtils2;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.WebChromeClient;

/**
 * The chrome client of the wz web pages: the page's console goes to the log; pages override
 * what they need (progress, file choosers) and call super.
 */
public class CustomWebChromeClient extends WebChromeClient {

    protected final Context context;

    public CustomWebChromeClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        LogUtils2.logDebug("webview", consoleMessage == null ? "" : consoleMessage.message());
        return super.onConsoleMessage(consoleMessage);
    }
}
