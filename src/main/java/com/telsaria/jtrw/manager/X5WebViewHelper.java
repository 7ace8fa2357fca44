/*
 * Creates the SDK's web view, trying the X5 engine first through reflection and falling back to
 * the platform WebView wrapped in a WebViewController. createWebView asks newX5WebView for an X5
 * view, wraps it in an adapter class loaded by name, and keeps it only if isX5 returns true.
 * Otherwise, or on any exception, it builds a full-size android.webkit.WebView.
 */
package com.telsaria.jtrw.manager;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.telsaria.jtrw.impl.IWebView;
import com.alnenix.support.WebViewController;

import java.lang.reflect.InvocationTargetException;

public class X5WebViewHelper {

    /**
     * Static switch read by newX5WebView; when false, the X5 attempt is skipped entirely.
     */
    public static boolean useX5Core = true;

    public static IWebView createWebView(Context context) {

        try {

            View view = newX5WebView(context);
            if (view != null) {
                // The adapter constructor is looked up by the runtime class of the X5 view, so its
                // parameter type must match that exact class.
                IWebView x5View = (IWebView) Class.forName("com.mzq.jtrw.tbsadapter.GBDO2R\u0102GBDO2R\u029c\u0102.QkW1eK\u0100QkW1eK\u054d\u0100").getConstructor(view.getClass()).newInstance(view);
                if (x5View != null && x5View.isX5(context)) {
                    return x5View;
                }
            }
            WebView webView = new WebView(context);
            // -1 is MATCH_PARENT for both width and height.
            webView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            return new WebViewController(context, webView);
        }
        catch (Exception e) {
            String str = "X5Helper-3-" + e.getMessage();
            e.printStackTrace();
            WebView webView2 = new WebView(context);
            webView2.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            return new WebViewController(context, webView2);
        }
    }

    // 通过反射创建 X5 内核的 WebView，不可用时返回 null
    private static View newX5WebView(Context context) {
        // Every reflection failure is swallowed and null is returned, which sends createWebView to
        // the platform fallback.
        if (useX5Core) {
            try {
                return (View) Class.forName("com.tencent.smtt.sdk.WebView").getConstructor(Context.class).newInstance(context);
            } catch (IllegalAccessException e) {
            } catch (InstantiationException e2) {
            } catch (InvocationTargetException e3) {
            } catch (NoSuchMethodException e4) {
            } catch (ClassNotFoundException e5) {
            }
        }
        return null;
    }

}
