/*
 * Writes a cookie built from the CuidProvider value into the platform cookie store once WebView
 * support is set up. Callers take the shared instance from getInstance and call initBWebkit first,
 * because setCuidCookie does nothing until initialized is set. After that, setCuidCookie can be
 * called again and keeps retrying until it sees a non-empty id.
 */
package app.blink.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieSyncManager;

import com.baidu.util.Base64Encoder;

import java.util.ArrayList;

import base.app.activity.util.ActivityStack;
import app.config.flag.CuidProvider;
import app.config.flag.ConfigMarker;
import app.config.flag.FeatureFlags;
import app.novel.config.SdkProvider;
import app.novel.config.UnionSdkConfig;
import app.provider.util.StringUtils2;
import app.anim.layer.PluginParams;
import app.webview.cache.JsFlags;

public final class BlinkInitHelper {
    public String logPrefix;
    public Context context;
    /**
     * Read once when the class loads; it gates all logging and the WebView debugging switch.
     */
    public static final boolean DEBUG = JsFlags.nativeEnabled;
    public volatile boolean initialized = false;
    public volatile boolean cuidReady;
    public static volatile BlinkInitHelper instance;

    public static synchronized BlinkInitHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BlinkInitHelper(context);
        }
        return instance;
    }

    public BlinkInitHelper(Context context) {
        new ArrayList();
        this.cuidReady = false;
        // Keeps only the application context, so the singleton never holds on to an activity.
        this.context = context.getApplicationContext();
    }

    public void initBWebkit() {
        if (DEBUG) {
            Log.d("BlinkInitHelper", this.logPrefix + "sync initBWebkit start. thread-name: " + Thread.currentThread().getName());
        }

        // Must run before setCuidCookie, which calls CookieSyncManager.getInstance(), and that
        // throws if no instance was created; initialized is set next for the same reason.
        CookieSyncManager.createInstance(this.context);
        this.initialized = true;
        setCuidCookie();
        if (DEBUG) {
            new Handler(Looper.getMainLooper()).post(new WebDebugEnabler(this));
        }
        if (DEBUG) {
            Log.d("BlinkInitHelper", this.logPrefix + "sync initBWebkit end. thread-name: " + Thread.currentThread().getName());
        }

    }

    public void setCuidCookie() {
        if (!this.cuidReady && this.initialized) {
            String cuid = CuidProvider.getInstance().getCuid();
            new FeatureFlags();
            ConfigMarker check = SdkProvider.getConfigMarker();
            int mode = Base64Encoder.getMode();
            // Mode 0 and mode 1 both give "1" and skip the cookie; any other mode, e.g. 2 giving
            // "2", writes it.
            String flag = mode == 0 ? "1" : StringUtils2.appendIntAndString(new StringBuilder(), mode, "");
            if (!"1".equals(flag)) {
                String cuidByAlgo = ActivityStack.encodeCuid(CuidProvider.getInstance().getCuid());
                String cookieUrl = PluginParams.getParam("COOKIE_URL", ".portal.example");
                // The domain comes from the COOKIE_URL parameter, with a fixed fallback; max-age
                // is in seconds, so 31449600 keeps the cookie 364 days.
                cuidByAlgo = "BAIDUCUID=" + cuidByAlgo + ";domain=" + cookieUrl + ";path=/;max-age=31449600;";
                ((UnionSdkConfig) check).setCookie("www.portal.example", cuidByAlgo, true);
                CookieSyncManager.getInstance().sync();
            }

            // Only a non-empty id stops the retries, whether or not a cookie was written; an empty
            // or null id leaves cuidReady false for the next call.
            if (cuid != null && !TextUtils.isEmpty(cuid)) {
                this.cuidReady = true;
            }

            if (DEBUG) {
                Log.i("BlinkInitHelper", "WarmConfirm is agreed ,setCuidCookie");
            }

        }
    }

}
