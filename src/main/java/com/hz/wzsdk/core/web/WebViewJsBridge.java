/*
 * Builds a javascript: call from a function name and string arguments and runs it on a
 * CustomWebView, switching to the main thread first when needed. Arguments that parse as a JSON
 * object or array are inserted as literals, and all others are quoted as JS strings. From KitKat
 * on, the script runs through evaluateJavascript, and callFunctionWithCallback can receive its
 * result. Older systems load the script as a URL, and no result comes back.
 */
package com.hz.wzsdk.core.web;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hz.sdk.core.utils.LogUtils2;
import com.tencent.smtt.sdk.ValueCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewJsBridge {
    protected CustomWebView webView;
    /**
     * Tied to the main looper so posted scripts run on the UI thread that owns the WebView.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public WebViewJsBridge(CustomWebView webView) {
        this.webView = webView;
    }

    private void evaluate(final String js) {
        evaluateWithCallback(js, null);
    }

    private void runOnMainThread(final Runnable runnable) {
        // On the main thread the script runs at once. From other threads it is posted and runs
        // later, in posting order.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    @SuppressLint("NewApi")
    private void evaluateOnWebView(final String js, final ValueCallback<String> resultCallback) {
        // The wrapper tolerates a null caller callback. The value received is the script's result
        // encoded as a JSON string.
        this.webView.evaluateJavascript(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                if (resultCallback != null) {
                    resultCallback.onReceiveValue(s);
                }
            }

        });
    }

    private void loadJsUrl(final String js) {
        this.webView.loadUrl(js);
    }

    @NonNull
    private String joinJsArguments(String... args) {
        StringBuilder sArgs = new StringBuilder();
        // For args abc and {"a":1} this yields "abc" , {"a":1}. A null arg becomes the quoted
        // string "null", not JS null.
        for(int index = 0; index < args.length; ++index) {
            String arg = args[index];
            if(!isJsonString(arg)){
                // JSONObject.quote escapes quotes, backslashes and control characters, so the
                // value stays a single JS string literal.
                sArgs.append(JSONObject.quote(String.valueOf(arg)));
            } else{
                sArgs.append(arg);
            }
            if(index != args.length - 1)
                sArgs.append(" , ");
        }
        return sArgs.toString();
    }

    private void evaluateWithCallback(final String js, final @Nullable ValueCallback<String> callback) {
        LogUtils2.logInfo("X5JS", "js:" + js);
        // Below KitKat, loading the javascript: URL runs the script, but the callback is never
        // called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    evaluateOnWebView(js, callback);
                }
            });
        } else {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    loadJsUrl(js);
                }
            });
        }
    }

    private static boolean isJsonString(String str) {  // 判断是否为JSON对象或数组格式的String
        // Empty text is not JSON here, so it is passed to JS as an empty string literal.
        if(TextUtils.isEmpty(str))
            return false;
        boolean result = false;
        try {
            // Only a leading [ selects array parsing. Everything else goes to JSONObject, so a
            // number such as 42, or text with leading spaces, fails and is passed quoted, as "42".
            if (str.startsWith("["))
                new JSONArray(str);
            else
                new JSONObject(str);
            result = true;
        } catch (JSONException e) {
        }
        return result;
    }

    /**
     * evaluate javascript functions
     *
     * @param js 格式：evaluate("callback")；    evaluate("callback", "value1")；   evaluate("callback", "\"value\"")
     */
    public void invokeJs(final String js) {
        // The whole string is used as the function name with no arguments: invokeJs("init") runs
        // javascript:init().
        callFunction(js, null);
    }

    public void callFunctionWithCallback(String methodName, final @Nullable ValueCallback<String> callback, String... args) {
        StringBuilder js = new StringBuilder();
        js.append("javascript:" + methodName);
        // For example, callFunctionWithCallback("onResult", cb, "ok", "[1,2]") builds
        // javascript:onResult("ok" , [1,2]).
        if (args == null || args.length == 0) {
            js.append("()");
        } else {
            js.append("(");
            // 格式：evaluate("callback"); evaluate("callback", "value1"); evaluate("callback", "\"value\"")
            String sArgs = this.joinJsArguments(args);
            js.append(sArgs);
            js.append(")");
        }
        evaluateWithCallback(js.toString(), callback);
    }

    public void callFunction(String methodName, String... args) {
        StringBuilder js = new StringBuilder();
        js.append("javascript:" + methodName);
        if (args == null || args.length == 0) {
            js.append("()");
        } else {
            js.append("(");
            // 格式：evaluate("callback"); evaluate("callback", "value1"); evaluate("callback", "\"value\"")
            String sArgs = this.joinJsArguments(args);
            js.append(sArgs);
            js.append(")");
        }
        // Unlike callFunctionWithCallback, no callback is passed, so any value the script returns
        // is discarded.
        evaluate(js.toString());
    }
}
