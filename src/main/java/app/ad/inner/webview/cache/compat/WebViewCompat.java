/*
 * Static helpers for web views: swapping scrollbar thumb drawables by reflection on API 26 and
 * below, setting third-party cookie acceptance from API 21, and unwrapping a MutableContextWrapper
 * to reach its base context. Reflection failures are swallowed, and their stack traces are printed
 * only when the flag copied at class load is set.
 */
package app.ad.inner.webview.cache.compat;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.baidu.browser.sailor.BdSailorWebView;
import com.example.novelaarmerge.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.webview.cache.JsFlags;

public abstract class WebViewCompat {

    /**
     * Copied once when this class initializes, so later changes to JsFlags.nativeEnabled are not
     * seen here.
     */
    public static final boolean novelStore = JsFlags.nativeEnabled;

    // Replaces the scrollbar thumb drawables through reflection on the view's private scroll cache.
    public static void setScrollbarThumbs(final View view, int i, int i2) {
        if (view == null) {
            return;
        }
        try {
            // Walks View.mScrollCache, then its scrollBar field, to reach the thumb setters; a
            // member missing on some platform version throws and lands in the catch.
            Field declaredField = View.class.getDeclaredField("mScrollCache");
            declaredField.setAccessible(true);
            Object obj = declaredField.get(view);
            Field declaredField2 = obj.getClass().getDeclaredField("scrollBar");
            declaredField2.setAccessible(true);
            Object obj2 = declaredField2.get(obj);
            Method declaredMethod = obj2.getClass().getDeclaredMethod("setVerticalThumbDrawable", new Class[]{Drawable.class});
            declaredMethod.setAccessible(true);
            Object[] objArr = new Object[1];
            // Context.getDrawable(int) exists from API 21, so older versions go through Resources.
            objArr[0] = Build.VERSION.SDK_INT >= 21 ? view.getContext().getDrawable(i) : view.getContext().getResources().getDrawable(i);
            declaredMethod.invoke(obj2, objArr);
            Method declaredMethod2 = obj2.getClass().getDeclaredMethod("setHorizontalThumbDrawable", new Class[]{Drawable.class});
            declaredMethod2.setAccessible(true);
            Object[] objArr2 = new Object[1];
            objArr2[0] = Build.VERSION.SDK_INT >= 21 ? view.getContext().getDrawable(i2) : view.getContext().getResources().getDrawable(i2);
            declaredMethod2.invoke(obj2, objArr2);
        } catch (Throwable th) {
            // Catching Throwable keeps a missing member or bad resource id from propagating to the
            // caller.
            if (novelStore) th.printStackTrace();
        }
    }

    public static void setThirdPartyCookiesEnabled(WebView webView, boolean z) {
        // Does nothing for a null view or below API 21, where the per-WebView cookie setter is
        // unavailable.
        if (webView != null && Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, z);
        }
    }

    public static Context getBaseContext2(BdSailorWebView webView) {
        Context context;
        // A view built over a MutableContextWrapper yields the wrapped context rather than the
        // wrapper itself.
        if (webView.getContext() instanceof MutableContextWrapper) {
            context = ((MutableContextWrapper) webView.getContext()).getBaseContext();
        } else {
            context = webView.getContext();
        }
        return context;
    }

    public static void applyLegacyScrollbar(BdSailorWebView bdSailorWebView) {
        // Above API 26 nothing is changed, so the custom thumbs apply only to versions 26 and
        // below.
        if (Build.VERSION.SDK_INT > 26) return;
        setScrollbarThumbs(bdSailorWebView, R.drawable.common_scrollbar_vertical, R.drawable.common_scrollbar_horizontal);
    }

    public static void init() {
    }

    public static boolean isEnabled() {
        return false;
    }
}
