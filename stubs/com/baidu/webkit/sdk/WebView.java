/*
 * Stand-in for the sailor kernel's web view class (outside code that can't be had): a plain
 * android.webkit.WebView. BdSailorWebView is one.
 */
package com.baidu.webkit.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
