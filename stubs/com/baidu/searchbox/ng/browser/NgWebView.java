/*
 * Stand-in for the host's browser web view (outside code that can't be had): a sailor web view
 * that knows the light browser view holding it (null when none does).
 */
package com.baidu.searchbox.ng.browser;

import android.content.Context;

import com.baidu.browser.sailor.BdSailorWebView;

public class NgWebView extends BdSailorWebView {
    public Object holder;

    public NgWebView(Context context) {
        super(context);
    }

    public Object getHolder() {
        return holder;
    }

    /** The url last entered in the view's history (null until a page is visited). */
    public String visitedUrl;

    public void setVisitedUrl(String url) {
        visitedUrl = url;
    }
}
