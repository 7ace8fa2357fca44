/*
 * Attaches JavaScript bridge objects to a BdSailorWebView and registers scheme handlers. invoke
 * builds a UtilsJsBridge in light mode, exposes its bridge object as "Bdbox_android_utils" and
 * returns the UtilsJsBridge itself; onDispatch and dispatchJsCall act only on UtilsJsBridge
 * handlers. applyStyle adds the send-intent and novel interfaces. addJsInterfacesFromIntent reads
 * numeric bridge IDs from the intent and builds each one by reflection through createHandler and
 * the handlerClasses map. Each method that receives a web view first checks isViewUsable, so null
 * or destroyed views are skipped.
 */
package app.browser.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;
import com.baidu.searchbox.ng.browser.NgWebView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.URLDecoder;
import java.util.HashMap;

import app.browser.light.core.util.AdDispatcher;
import app.browse.api.ActionCallback;
import app.browse.api.BaseActionHandler;
import app.light.page.browser.bridge.Callback2;
import app.light.page.browser.bridge.WebPluginBridge;
import app.light.browser.js.inject.WebViewJsInterface;
import app.browser.webclient.JsCallHolder;
import app.browser.light.scheme.BaseDispatcher;
import app.browser.light.scheme.BrowserHandlerWrapper;
import app.cache.common.DurationDispatcher;
import app.cache.common.SchemeDispatcher;
import app.novel.detail.NovelJsBridge;

import org.json.JSONArray;

import common.base.type.CallType;

public class LightBrowserExtension implements WebPluginBridge {
    /**
     * 根据BridgeID获取WebPlugin
     */
    @SuppressLint("UseSparseArrays")
    public static HashMap<Integer, Class> handlerClasses = new HashMap<>();

    static {
        // 9997 is the only ID registered here, so createHandler returns null for any other ID
        // unless other code adds entries to this public map.
        handlerClasses.put(9997, NovelJsBridge.class);
    }

    @Override
    public BaseDispatcher getPlugin(LightBrowserView view) {
        // The dispatcher is returned even when the view or its scheme dispatcher is null; in that
        // case it is just not registered under "ubc".
        DurationDispatcher handler = new DurationDispatcher();
        if (view != null && view.getSchemeDispatcher() != null) {
            view.getSchemeDispatcher().register("ubc", handler);
        }
        return handler;
    }

    @Override
    public Object invoke(Context context, BdSailorWebView webView, BaseActionHandler callback, AdDispatcher util) {
        if (!isViewUsable(webView)) {
            return null;
        }
        UtilsJsBridge provider;
        if (callback != null) {
            provider = new UtilsJsBridge(context, webView, null, callback);
        } else {
            provider = new UtilsJsBridge(context, webView, null, null);
        }
        // Prefix, call type and light mode are all set before createBridge is called.
        provider.setPrefix("light_");
        provider.setCallType(CallType.LIGHT);
        provider.setLightMode(true);
        Object object = provider.createBridge(util);
        webView.addJavascriptInterface(object, "Bdbox_android_utils");
        return provider;
    }

    /**
     * Synchronized on the class. Returns null when the ID is unknown or when reflection fails at
     * class lookup, constructor lookup or instantiation.
     */
    public static synchronized WebViewJsInterface createHandler(Context context, int handlerID, BdSailorWebView kernelWebView) {
        Class clazz = handlerClasses.get(handlerID);
        if (clazz == null) {
            return null;
        }

        try {
            Class<?> cls = Class.forName(clazz.getName());
            Class[] argsType = new Class[]{
                    Context.class,
                    BdSailorWebView.class
            };
            // The default constructor signature is (Context, BdSailorWebView). It switches to
            // (Context, LightBrowserWebView) only when the kernel view is an NgWebView whose
            // current view is a LightBrowserWebView.
            if (kernelWebView instanceof NgWebView) {
                Object currentWebView = ((NgWebView) kernelWebView).getCurrentWebView();
                if (currentWebView instanceof LightBrowserWebView) {
                    argsType = new Class[]{
                            Context.class,
                            LightBrowserWebView.class
                    };
                }
            }
            // argsType[1] is LightBrowserWebView only when the branch above replaced it, so the
            // cast to NgWebView runs only when it is known to succeed.
            Object[] args = new Object[]{context, argsType[1] == LightBrowserWebView.class
                    ? ((NgWebView) kernelWebView).getCurrentWebView() : kernelWebView};

            try {
                // getConstructor matches only a public constructor with exactly these parameter
                // types; any other signature ends in NoSuchMethodException and a null result.
                Constructor<?> c = cls.getConstructor(argsType);
                try {
                    // A ClassCastException from this cast is not caught here. When the call comes
                    // from addJsInterfacesFromIntent, that method's per-ID catch absorbs it.
                    WebViewJsInterface handler = (WebViewJsInterface) c.newInstance(args);
                    return handler;
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void applyStyle(Context context, BdSailorWebView webView, AdDispatcher callback) {
        if (!isViewUsable(webView)) {
            return;
        }
        // Both interfaces are added under fixed JavaScript names, and a new NovelJsBridge is
        // created on every call.
        final SendIntentJsBridge provider = new SendIntentJsBridge(webView);
        webView.addJavascriptInterface(provider.bootstrap(callback), "Bdbox_android_send_intent");
        webView.addJavascriptInterface(new NovelJsBridge(context, webView), "Bdbox_android_novel");
    }

    @Override
    public void onDispatch(Object handler, ActionCallback cb) {
        if (handler instanceof UtilsJsBridge) {
            ((UtilsJsBridge) handler).setCallback(cb);
        }
    }

    @Override
    public void dispatchJsCall(Object handler, JsCallHolder callHolder) {
        if (handler instanceof UtilsJsBridge) {
            ((UtilsJsBridge) handler).handleJsCall(callHolder);
        }
    }

    @Override
    public void onRequestPermissionsResult(Object invokeObj, int requestCode, String[] permissions, int[] grantResults) {
        //这个类不需要处理PermissionsResult
    }

    @Override
    public void addJsInterfacesFromIntent(Context context, BdSailorWebView kernelWebView, Intent intent) {
        if (!isViewUsable(kernelWebView)) {
            return;
        }

        if (intent != null) {
            // "jsids" is used first. If it is missing or empty, the extra "bdsb_light_jsi_ids" is
            // read instead.
            String jsIdsKey = "jsids";
            if (TextUtils.isEmpty(intent.getStringExtra("jsids"))) {
                jsIdsKey = "bdsb_light_jsi_ids";
            }
            String jsIdsJsonStr = intent.getStringExtra(jsIdsKey);
            try {
                if (!TextUtils.isEmpty(jsIdsJsonStr)) {
                    // The value arrives URL-encoded. For example, "%5B9997%5D" decodes to
                    // "[9997]", a one-element array that produces one NovelJsBridge.
                    String utf8JsIdsJsonStr = URLDecoder.decode(jsIdsJsonStr, "utf-8");
                    JSONArray jsIdsList = new JSONArray(utf8JsIdsJsonStr);
                    if (jsIdsList.length() > 0) {
                        for (int henchCount = 0; henchCount < jsIdsList.length(); henchCount++) {
                            // This catch covers one element only, so a non-integer entry or a
                            // failing handler skips just that ID. Decoding or JSON parsing
                            // failures reach the outer catch and skip the whole list.
                            try {
                                int handlerID = jsIdsList.getInt(henchCount);
                                WebViewJsInterface obj = createHandler(context, handlerID, kernelWebView);
                                if (obj != null) {
                                    // getField finds only a public field, static or instance. When
                                    // the field is absent it throws NoSuchFieldException instead
                                    // of returning null, and the catch below handles it.
                                    Field f = obj.getClass().getField("JAVASCRIPT_INTERFACE_NAME");
                                    if (f != null) {
                                        String iterfaceName = (String) f.get(obj);
                                        if (!TextUtils.isEmpty(iterfaceName)) {
                                            // The interface name comes from the handler class
                                            // itself, so the caller cannot choose the JavaScript
                                            // name.
                                            kernelWebView.addJavascriptInterface(obj, iterfaceName);
                                        }
                                    }
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void registerBrowserBridge(SchemeDispatcher schemeDispatcher, Callback2<Boolean> callback) {
        // The extension and the callback are wrapped for the "browser" scheme. Nothing is
        // registered when schemeDispatcher is null.
        BrowserHandlerWrapper wrapper = new BrowserHandlerWrapper(new BusMarker(this, callback));
        if (schemeDispatcher != null) {
            schemeDispatcher.register("browser", wrapper);
        }
    }

    public final boolean isViewUsable(BdSailorWebView webView) {
        return webView != null && !webView.isDestroyed();
    }
}
