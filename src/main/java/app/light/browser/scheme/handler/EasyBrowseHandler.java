package app.light.browser.scheme.handler;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.lightbrowser.LightBrowserActivity;

import app.scheme.dispatch.BaseSchemeHandler;
import app.light.browser.dispatch.CallbackHandler;
import app.light.browser.dispatch.ExposureTimerTask;
import app.scheme.dispatch.RouteHandler;
import app.light.browser.dispatch.SchemeResultNotifier;
import app.scheme.dispatch.UriUtils.AdDownloadInfo;
import app.light.browser.scheme.BrowserRuntime;
import app.light.browser.scheme.BrowseRequest.SchemeIntentHelper;

import java.util.HashMap;

/**
 * 处理 easybrowse scheme 的 hybrid / open / linkage 动作
 */
public class EasyBrowseHandler extends BaseSchemeHandler {

    public static final boolean DEBUG = BrowserRuntime.DEBUG;
    public static final String TAG = EasyBrowseHandler.class.getSimpleName();

    public static HashMap<String, Class<? extends BaseSchemeHandler>> schemeClasses = new HashMap<>();

    // 注册的Activity

    public static HashMap<String, String> pathMap;

    static {
        HashMap<String, String> map = new HashMap<>();

        // In debug builds every registered class name must load; otherwise static initialization
        // throws.
        if (DEBUG) {
            for (String value : map.values()) {
                Class<?> cls = null;
                try {
                    cls = Class.forName(value);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                if (cls == null) {
                    throw new IllegalArgumentException(app.common.util.text.StringConcat.concat(
                            "someone changed this Activity path,need check ---", value));
                }
            }
        }
        pathMap = map;
    }

    @Override
    public boolean invoke(final Context context, final ExposureTimerTask task,
                           final CallbackHandler handler) {

        System.currentTimeMillis();

        String action = task.getPath(false);

        HashMap<String, String> params = task.params;

        // An empty action or missing params fails with code 202, and the callback is told only
        // outside verify-only mode.
        if (TextUtils.isEmpty(action) || params == null || params.size() <= 0) {
            if (!task.onlyVerify) {
                SchemeResultNotifier.notifyError(task.callback, "no action/params");
            }
            if (DEBUG) {
                Log.w(TAG, "Uri action/params is null");
            }
            task.result = AdDownloadInfo.createResult(null, 202);
            return false;
        }
        Intent intent = new Intent();
        ComponentName componentName = null;

        // Interception is checked before the action and returns true without setting task.result.
        if (SchemeIntentHelper.getInstance().interceptBrowse(context, task)) {
            if (!task.onlyVerify) {
                SchemeResultNotifier.notifyIntercepted(
                        task.source,
                        task.callback);
            }
            return true;
        }

        switch (action) {
            case "hybrid":
                BrowserRuntime.getInstance().onSchemeOpen(context, task, handler, action, params);
                componentName = new ComponentName(context.getApplicationContext(),
                        params.containsKey("pageStyle") && Build.VERSION.SDK_INT != Build.VERSION_CODES.O ?
                                LightBrowserActivity.class : LightBrowserActivity.class);
                break;
            case "open":
            case "linkage":
                // Only "open" notifies the runtime here; "linkage" skips it.
                if (TextUtils.equals(action, "open")) {
                    BrowserRuntime.getInstance().onSchemeOpen(context, task, handler, action, params);
                }
                // "type" is removed, so params no longer carry it into the later extras step.
                String type = params.remove("type");
                if ("video".equalsIgnoreCase(type)) {
                    // A video search maps to its own key, "searchvideo".
                    if (params.containsKey("isSearchVideo")) {
                        type = "searchvideo";
                    }
                }
                if (!TextUtils.isEmpty(type)) {
                    type = type.toLowerCase();
                }
                // A type missing from pathMap, including null, falls back to the light browser.
                String typePath = pathMap.get(type);
                if (TextUtils.isEmpty(typePath)) {
                    String NEWBROWSER = "newbrowser";
                    String newBrowser = params.remove(NEWBROWSER);
                    boolean useNewBrowser = TextUtils.equals(newBrowser, "1");
                    componentName = new ComponentName(context.getApplicationContext(),
                            useNewBrowser ? LightBrowserActivity.class : LightBrowserActivity.class);
                } else {
                    componentName = new ComponentName(context.getApplicationContext(), typePath);
                }
                break;
            default:
                if (!task.onlyVerify) {
                    SchemeResultNotifier.notifyError(task.callback, "unknown action");
                }
                if (DEBUG) {
                    Log.w(TAG, "Uri action is unknown");
                }
                //action无效， 调用失败
                task.result = AdDownloadInfo.createResult(null, 302);
                return false;
        }
        intent.setComponent(componentName);

        // Verify-only mode stops once the component resolves, without starting an Activity or
        // setting task.result.
        if (task.onlyVerify) {
            return true;
        }

        // The template is built from params before they are copied into the intent, then passed to
        // startActivity.
        String tpl = SchemeIntentHelper.getInstance().buildTemplate(task, params);
        SchemeIntentHelper.getInstance().putExtras(params, intent);
        SchemeIntentHelper.getInstance().putFlags(params, intent);
        SchemeIntentHelper.getInstance().putOptions(params, intent);
        SchemeIntentHelper.getInstance().startActivity(context, tpl, intent);

        // Code 0 marks a successful launch.
        task.result = AdDownloadInfo.createHandlerResult(handler, task, 0);

        return true;
    }

    @Override
    public String getDispatcherName() {
        return "easybrowse";
    }

    @Override
    public Class<? extends RouteHandler> getSubDispatcher(String s) {
        // Returns null for a name with no registered sub-dispatcher.
        return schemeClasses.get(s);
    }


}
