/*
 * Exposes stats identifiers and config from StatsConfig to a WebView page, along with a tracking
 * hook and reload and close requests that are passed on to a SearchJsListener. The listener is set
 * through setListener and shared with subclasses through the mListener field. Every call that
 * needs the listener does nothing while it is null. invokeJs works in the other direction: it
 * builds a JavaScript call string and hands it to the listener to run in the page.
 */
package app.search.js;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import app.jsapi.JsBridge;
import app.search.guide.SearchStatsReporter;
import app.search.guide.StatsConfig;
import app.util.JsCallBuilder;
import app.util.LogUtils2;

import java.util.HashMap;

public abstract class BaseSearchJsInterface extends JsBridge {

    /**
     * Null until setListener is called, so reload, finishActivity and invokeJs silently skip
     * listener calls before then.
     */
    public SearchJsListener mListener;

    public BaseSearchJsInterface(Context context) {
        super(context);
        new HashMap<>();
    }

    public SearchJsListener getListener() {
        return mListener;
    }

    public void setListener(SearchJsListener listener) {
        mListener = listener;
    }

    @Override
    @JavascriptInterface
    public long getSdkVersion() {
        return 13;
    }

    @JavascriptInterface
    public String getPID() {
        return StatsConfig.getPid();
    }

    @JavascriptInterface
    public String getUID() {
        return StatsConfig.getUid();
    }

    @JavascriptInterface
    public String getExtra() {
        return StatsConfig.getExtra();
    }

    @JavascriptInterface
    public void setConfigData(String configData) {
        if (LogUtils2.isDebugEnabled()) {
            LogUtils2.logDebug("AGS.SearchApi", "setConfigData " + configData);
        }
        // The string goes to StatsConfig exactly as the page sent it; it is logged only when debug
        // logging is on.
        StatsConfig.setConfigData(configData);
    }

    @JavascriptInterface
    public void track(String url, String params, boolean encrypt) {
        if (LogUtils2.isDebugEnabled()) {
            LogUtils2.logDebug("AGS.SearchApi", "track: url=" + url + "; body=" + params + "; encrypt = " + encrypt);
        }

        try {
            // Uses the application context for the report, and any exception is caught and logged
            // so a failed report never throws back into the page's script.
            SearchStatsReporter.report(context.getApplicationContext(), url, params);
        } catch (Exception e) {
            LogUtils2.logDebug("AGS.SearchApi", "track: catch a exception " + e.toString());
        }
    }

    @JavascriptInterface
    public void reload(){
        if(mListener !=null){
            mListener.onReload();
        }
    }

    @JavascriptInterface
    public void finishActivity() {
        if (LogUtils2.isDebugEnabled()) {
            LogUtils2.logDebug("AGS.SearchApi", "finishActivity");
        }

        if (mListener != null) {
            mListener.onFinish2();
        }
    }

    @Override
    public boolean invokeJs(String jsMethod, Object... args) {
        if (LogUtils2.isDebugEnabled()) {
            LogUtils2.logDebug("AGS.SearchApi", "executeJSMethod " + jsMethod);
        }

        String action = JsCallBuilder.buildCall(jsMethod, args);
        // Returns true only when the built call is non-empty and a listener exists. Otherwise it
        // logs an error and returns false, so callers can tell the script was not delivered.
        if (!TextUtils.isEmpty(action) && mListener != null) {
            mListener.onJsResult(action);
            return true;
        }

        LogUtils2.logError("AGS.SearchApi", "empty jsMethod js listener = " + mListener + "; args =" + args);

        return false;
    }
}
