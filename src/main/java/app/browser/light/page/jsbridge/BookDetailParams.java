/*
 * Runnable that carries out one key-value storage request described by a JSON string. It reads
 * "action", "key" and, for set, "data". Get reads from UtilsJsBridge.getStorage, set writes there
 * and delete removes the key. It then reports back to the page by loading a javascript callback
 * URL through the commentHolders object. Nothing runs if that object is null.
 */
package app.browser.light.page.jsbridge;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.browser.jsbridge.UtilsJsBridge;

public class BookDetailParams implements Runnable {
    public final UtilsJsBridge context;
    public final String json;
    public final String callback;

    public BookDetailParams(UtilsJsBridge context, String json, String callback) {
        this.context = context;
        this.json = json;
        this.callback = callback;
    }

    // Runs a get/set/delete on the web storage and hands the result to the JS callback.
    @Override
    public void run() {
        if (UtilsJsBridge.commentHolders(context)!= null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String action = jsonObject.optString("action");
                String key = jsonObject.optString("key");
                // optString returns "" for an absent key, so a missing action or key ends the call
                // silently with no callback.
                if (TextUtils.isEmpty(action) || TextUtils.isEmpty(key)) {
                    return;
                }
                String value = jsonObject.optString("data");
                // Stays "" for set, delete and any unrecognized action, and all of these still get
                // a success reply.
                String result = "";
                if (action.equalsIgnoreCase("get")) {
                    result = UtilsJsBridge.getStorage(context).getString(key, "");
                } else if (action.equalsIgnoreCase("set")) {
                    UtilsJsBridge.getStorage(context).putString(key, value);
                } else if (action.equalsIgnoreCase("delete")) {
                    UtilsJsBridge.getStorage(context).remove(key);
                }

                JSONObject resultJson = new JSONObject();
                resultJson.putOpt("errno", "1");
                resultJson.putOpt("errmsg", "success");
                resultJson.putOpt("data", result);
                String resultString = resultJson.toString();

                if (UtilsJsBridge.debug)
                    Log.i("UtilsJS", "webStorage action:" + action + " key:" + key +
                        " result:" + result.length());
                // For example, callback "cb" gives "javascript:cb({...});" with the result JSON
                // object as the argument.
                String jsUrl = "javascript:" + callback + "(" + resultString + ");";

                UtilsJsBridge.commentHolders(context).loadUrl(jsUrl);

            } catch (JSONException e) {
                // On malformed JSON, only the stack trace is printed and the page gets no
                // callback.
                e.printStackTrace();
            }
        }
    }
}
