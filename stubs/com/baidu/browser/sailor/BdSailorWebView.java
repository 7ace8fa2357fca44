/*
 * Stand-in for the sailor web view kernel (outside code that can't be had): the kernel's web view
 * (com.baidu.webkit.sdk.WebView, a plain android.webkit.WebView).
 */
package com.baidu.browser.sailor;

import android.content.Context;
import android.util.AttributeSet;
import com.baidu.webkit.sdk.WebView;

public class BdSailorWebView extends WebView {
    private boolean destroyed;

    public BdSailorWebView(Context context) {
        super(context);
    }

    public BdSailorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void destroy() {
        destroyed = true;
        super.destroy();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** The kernel's current page target; the plain web view keeps none. */
    public core.novel.web.page.PageTarget getCurrentPageTarget() {
        return null;
    }
}
