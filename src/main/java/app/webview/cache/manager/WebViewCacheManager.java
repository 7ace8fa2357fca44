/*
 * Pools web views so a page can start without building one. prepareWebView pre-builds views on the
 * application context into cacheStack. acquireWebView hands out a recycled view when allowed, then
 * a cached one, and otherwise a new one. Every view created here wraps its context in a
 * MutableContextWrapper, so bindContext can swap in the caller's context when a pooled view is
 * handed out. getInstance gives the shared instance that holds both stacks.
 */
package app.webview.cache.manager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.MutableContextWrapper;
import android.util.Log;

import com.baidu.searchbox.ng.browser.NgWebView;

import java.util.Stack;

import app.webview.cache.JsFlags;
import app.ad.inner.webview.cache.pool.ContextProvider;
import app.provider.util.StringUtils2;

public final class WebViewCacheManager {
    public static final boolean DEBUG = JsFlags.nativeEnabled;
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance.
     */
    public static volatile WebViewCacheManager instance = null;
    public Stack<NgWebView> cacheStack = new Stack<>();
    /**
     * Read only when acquireWebView is called with allowRecycle true.
     */
    public Stack<NgWebView> recycledStack = new Stack<>();
    /**
     * Used only when a null entry is popped from cacheStack.
     */
    public final Object lock = new Object();

    // Prefers a recycled web view (if allowed), then a cached one, else creates a new one.
    public final NgWebView acquireWebView(Context context, boolean allowRecycle) {
        if (context == null) {
            throw new IllegalStateException(" your context can not be null or applicationContext.");
        }

        boolean debug = DEBUG;
        if (debug) {
            Log.d("NgWebViewCacheManager", StringUtils2.newBuilder("start obtainNgWebView context name : ").append(context.getClass().getSimpleName()).toString());
        }
        NgWebView ngWebView;
        // The pop runs inside the condition, so a null recycled entry is consumed and control
        // falls through to the cache.
        if (allowRecycle && recycledStack != null && !recycledStack.isEmpty() && (ngWebView = recycledStack.pop()) != null) {
            if (debug) {
                Log.d("NgWebViewCacheManager", "acquireWebViewInternal obtain recycled ngWebView");
            }
            return bindContext(context, ngWebView);
        }
        // A new view is built directly on the caller's context, so it needs no bindContext.
        if (cacheStack == null || cacheStack.isEmpty()) {
            if (debug) {
                Log.d("NgWebViewCacheManager", "acquireWebViewInternal create new ngWebView");
            }
            System.currentTimeMillis();
            return new NgWebView(new MutableContextWrapper(context));
        }
        // A null cached entry is dropped and replaced by a freshly built view.
        if ((ngWebView = cacheStack.pop()) == null) {
            synchronized (lock) {
                System.currentTimeMillis();
                ngWebView = new NgWebView(new MutableContextWrapper(context));
            }
            return ngWebView;
        }
        if (debug) {
            Log.d("NgWebViewCacheManager", "acquireWebViewInternal obtain cache ngWebView");
        }
        return bindContext(context, ngWebView);
    }

    public NgWebView obtainWebView(Context context) {
        // Recycling is off here; if no Activity is found, getActivity returns null and
        // acquireWebView throws IllegalStateException.
        return acquireWebView(getActivity(context), false);
    }

    // Unwraps context wrappers until an Activity is found.
    public static Activity getActivity(Context context) {
        // For example, a ContextThemeWrapper around an Activity returns that Activity. An
        // Application context unwraps to a base that is neither, so it returns null.
        if (context == null) return null;

        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public static WebViewCacheManager getInstance() {
        if (instance == null) {
            synchronized (WebViewCacheManager.class) {
                if (instance == null) {
                    instance = new WebViewCacheManager();
                }
            }
        }
        return instance;
    }

    public void prepareWebView() {
        boolean debug = DEBUG;
        if (debug) {
            Log.d("NgWebViewCacheManager", "prepare a NewNgWebView");
        }
        // Each call adds at most one view, so repeated calls cap the cache at two.
        if (cacheStack.size() < 2) {
            cacheStack.push(new NgWebView(
                    new MutableContextWrapper(ContextProvider.getAppContext())));
        }

        if (debug) {
            Log.d("NgWebViewCacheManager",
                    StringUtils2.newBuilder("mCachedNgWebViewStack size: ")
                            .append(cacheStack.size())
                            .toString());
        }
    }

    // Rebinds the web view's wrapper context to the given context.
    public final NgWebView bindContext(Context context, NgWebView ngWebView) {
        // A null context or view returns the view unchanged.
        if (context != null && ngWebView != null) {
            boolean debug = DEBUG;
            if (debug) {
                Context baseContext = ngWebView.getContext() instanceof MutableContextWrapper
                        ? ((MutableContextWrapper) ngWebView.getContext()).getBaseContext()
                        : ngWebView.getContext();
                Log.d("NgWebViewCacheManager", StringUtils2.newBuilder(" pop a NgWebView , the context is    : ").append(baseContext.getClass().getSimpleName()).toString());
                Log.d("NgWebViewCacheManager", " then the mCachedNgWebViewStack size   : " + cacheStack.size());
            }

            ((MutableContextWrapper) ngWebView.getContext()).setBaseContext(context);
        }
        return ngWebView;
    }
}
