/*
 * Exposes methods marked @JavascriptInterface to a WebView page. Through them, script can read
 * device identifiers, the package name and parameters from DeviceUtil, save and read back one
 * string argument, write logs, show toasts and fetch text from a server. getServerData passes a
 * fetch through getDataFromServer and AdInfo2, then hands the result to the subclass's invokeJs
 * under a callback name chosen by the page. The context given at construction is used by every
 * identifier lookup, toast and HTTP call, and arg is the only state kept between calls.
 */
package app.jsapi;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import app.util.ItemChecker;
import app.util.SystemUtils;
import app.util.LogUtils2;
import app.util.DeviceUtil;
import app.util.AdInfo2;
import app.util.HttpHelper;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS桥
 *
 */
public abstract class JsBridge {

    public Context context;
    /**
     * Written only by saveArg and returned by getArg; it stays null until the page saves a value,
     * and each save replaces the previous one.
     */
    public String arg;

    public JsBridge(Context context) {
        new HashMap<>();
        this.context = context;
    }

    /**
     * 将异常转换成json字符串
     */
    public static String errorToJson(Exception e) {
        // The result has one key, _client_reason, holding the exception's toString, e.g.
        // {"_client_reason":"java.io.IOException: ..."}.
        JSONObject errJson = new JSONObject();
        try {
            errJson.put("_client_reason", e.toString());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return errJson.toString();
    }

    /**
     * Returns the response body, or on a malformed URL or I/O failure the errorToJson text, so
     * callers always get a string and must tell success from failure by its content.
     */
    public final String getDataFromServer(String serverUrl, String params) {
        if (LogUtils2.isDebug()) {
            LogUtils2.d("AGS.JSApi", "getDataFromServer，serverUrl =" + serverUrl + "; params =" + params);
        }
        Uri.Builder uriBuilder = Uri.parse(serverUrl).buildUpon();
        SystemUtils.appendQueryParams(uriBuilder, params);
        Uri uri = uriBuilder.build();
        IOException error;
        try {
            if (LogUtils2.isDebug()) {
                LogUtils2.d("AGS.JSApi", "check update uri=" + uri.toString());
            }
            String ret = HttpHelper.fetchUrlText(context, new URL(uri.toString()));
            if (LogUtils2.isDebug()) {
                LogUtils2.d("AGS.JSApi", "get ret " + ret);
            }
            return ret;
        } catch (MalformedURLException e) {
            error = e;
            e.printStackTrace();
        } catch (IOException e) {
            error = e;
            e.printStackTrace();
        }
        return errorToJson(error);
    }

    /**
     * Subclasses call the named page function with the arguments; the boolean returned here is
     * what the ItemChecker in getServerData passes back to AdInfo2.
     */
    public abstract boolean invokeJs(String method, Object... arguments);

    @JavascriptInterface
    public String getArg() {
        return arg;
    }

    @JavascriptInterface
    public String getOAID() {
        return DeviceUtil.getOaid(context);
    }
    /**
     * 获取包名
     */
    @JavascriptInterface
    public String getPackageName() {
        return DeviceUtil.getPackageName(context);
    }

    @JavascriptInterface
    public String getParams() {
        return DeviceUtil.getParams(context).toString();
    }

    @JavascriptInterface
    public long getSdkVersion() {
        // A fixed value reported to the page.
        return 13L;
    }

    @JavascriptInterface
    public void getServerData(final String url, final String params, final String callbackName) {
        // The fetcher runs getDataFromServer, and the checker forwards its string, response or
        // error JSON, to callbackName through invokeJs; when and on which thread each runs is up
        // to AdInfo2.
        AdInfo2.of(new AdInfo2.Fetcher<String>() {

            @Override
            public String fetch() {
                return getDataFromServer(url, params);
            }
        }).load(new ItemChecker<String>() {

            @Override
            public boolean test(String item) {
                return invokeJs(callbackName, item);
            }
        });
    }

    @JavascriptInterface
    public String getVAID() {
        return DeviceUtil.getVaid(context);
    }

    @JavascriptInterface
    public void log(String text) {
        LogUtils2.d("AGS.JSApi", text);
    }

    @JavascriptInterface
    public void openNewsActivity(String url) {
        if (LogUtils2.isDebug()) {
            LogUtils2.i("AGS.JSApi", "openNewsActivity, url=" + url);
        }
    }

    @JavascriptInterface
    public void register(String did) {
        LogUtils2.d("AGS.JSApi", "register " + did);
        try {
            // Null or empty input skips parsing, and the parsed object is discarded, so the page
            // never gets a result or an error back.
            if (!TextUtils.isEmpty(did)) {
                try {
                    // only checks that the payload parses as JSON
                    new JSONObject(did);
                }catch(JSONException e2){
                    e2.printStackTrace();
                }
            }
        } catch(RuntimeException e) {
            LogUtils2.e("AGS.JSApi", "register: " + e.toString());
        }
    }
    /**
     * 保存参数
     *
     * @see #getArg()
     */
    @JavascriptInterface
    public void saveArg(String arg) {
        this.arg = arg;
    }

    /**
     * 吐司
     *
     * @param length 1 长吐司； 0 短吐司
     */
    @JavascriptInterface
    public void toast(String text, int length) {
        if (LogUtils2.isDebug()) {
            LogUtils2.i("AGS.JSApi", "show toast; text=" + text + "; duration=" + length);
        }
        try {
            // length is passed straight to Toast as the duration, so 0 and 1 are
            // Toast.LENGTH_SHORT and LENGTH_LONG; runtime errors are swallowed.
            Toast.makeText(context, text, length).show();
        } catch (RuntimeException ignored) {
        }
    }
}
