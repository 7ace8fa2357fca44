/*
 * Receives scheme strings from page JavaScript and hands them to the scheme dispatcher. A
 * JavaScript call to dispatch is moved onto the UI thread through a task. doSchemeDispatch filters
 * by prefix, wraps the parsed URI in an AdCache stamped with the provider's source and the given
 * book id, and tags browser/open paths. It then lets the inherited dispatcher handle the AdCache
 * with the inherited callback handler.
 */
package app.light.browser.js.inject;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import java.util.HashMap;

import app.ad.inner.BusMarker;
import app.light.browser.scheme.AdCache;
import app.cache.common.EventLogger;
import app.cache.common.SchemeDispatcher;
import app.light.browser.scheme.dispatch.AdDispatcher;
import app.light.browser.scheme.listener.SourceProvider;
import base.app.activity.util.ActivityStack;

public class SearchBoxJsBridge extends JsBridgeBase implements BusMarker {

    /** The page's owner: names the source of its scheme calls. */
    public SourceProvider sourceProvider;

    /**
     * Returns false without dispatching when the scheme is empty or lacks the prefix, and
     * otherwise returns the dispatcher's result; sourceProvider must be assigned first, because it
     * is read on every accepted scheme.
     */
    public final boolean doSchemeDispatch(String str, String str2) {
        if (TextUtils.isEmpty(str2) || !str2.startsWith(AdCache.SCHEME_PREFIX)) {
            return false;
        }
        AdCache adCache = new AdCache(Uri.parse(str2), "inside");
        adCache.source = sourceProvider.getSource();
        adCache.bookId = str;
        if (JsBridgeBase.DEBUG) {
            StringBuilder sb = new StringBuilder();
            sb.append("doSchemeDispatch scheme: ");
            sb.append(str2);
            sb.append(" mCallbackHandler: ");
            sb.append(this.handler);
            Log.d("SearchBoxJsBridge", sb.toString());
        }
        String[] splitPath = AdDispatcher.splitPath(adCache.uri);
        // Only a path of exactly two segments, browser then open, gets the flag; browser/open/x or
        // open alone does not.
        if (splitPath != null && splitPath.length == 2 && "browser".equals(splitPath[0]) && "open".equals(splitPath[1])) {
            // A fresh AdCache may have no extras, so the map is created before the put.
            if (adCache.extras == null) {
                adCache.extras = new HashMap();
            }
            adCache.extras.put("isBee", "1");
        }
        return this.dispatcher.handle(getContext(), adCache, this.handler);
    }

    public SearchBoxJsBridge(Context context, SchemeDispatcher schemeDispatcher, EventLogger eventLogger) {
        super(context, schemeDispatcher, eventLogger);
    }

    /** Dispatches the scheme a page posted (logged when verbose). */
    public static void postScript(SearchBoxJsBridge bridge, boolean verbose, String scheme) {
        if (verbose) {
            Log.d("SearchBoxJsBridge", "dispatch " + scheme);
        }
        // No book id is passed here, so the AdCache's bookId stays null.
        bridge.doSchemeDispatch(null, scheme);
    }

    public static boolean callSchemeDispatch(SearchBoxJsBridge bridge, String str, String str2) {
        return bridge.doSchemeDispatch(str, str2);
    }

    @JavascriptInterface
    public boolean dispatch(String str) {
        // JavascriptInterface calls arrive off the UI thread, so the work is posted; true is
        // returned at once, before and regardless of the dispatch outcome.
        ActivityStack.runOnUiThread(new PostMessageTask(this, str));
        return true;
    }
}
