/*
 * Handles easybrowse URIs by checking the task's action and params, letting the shared action
 * handler claim the task first, and then mapping hybrid, open and linkage actions to a target
 * activity component. For open and linkage, the lowercased type param is looked up in pathMap,
 * with LightBrowserActivity as the fallback. Silent tasks stop once the component is chosen. Other
 * tasks pass through the action handler's URL and launch hooks and get a success result. Failures
 * set task.result to an error with code 202 or 302 and return false.
 */
package app.light.browser.scheme.handler;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.lightbrowser.LightBrowserActivity;

import app.cache.common.EventLogger;
import app.light.browser.common.AdCache;
import app.light.browser.common.AdHolder;
import app.light.browser.common.AdHostTargetRunnable;
import app.light.browser.common.UriErrorReporter;
import app.light.browser.common.dispatch.AdDispatcher;
import app.light.browser.js.ToolbarManager;
import app.light.page.browser.BrowserRuntime;
import app.light.page.browser.bridge.ActionHandlerHolder;
import app.provider.util.StringUtils2;

import java.util.HashMap;

/**
 * 处理 easybrowse scheme 的 hybrid / open / linkage 动作
 */
public class EasyBrowseHandler extends AdHolder {

    public static final boolean DEBUG = BrowserRuntime.DEBUG;
    public static final String TAG = EasyBrowseHandler.class.getSimpleName();

    /**
     * Read by getHandlerClass, which returns null for any key that was never registered.
     */
    public static HashMap<String, Class<? extends AdHostTargetRunnable>> schemeClasses = new HashMap<>();

    // 注册的Activity

    public static HashMap<String, String> pathMap;

    static {
        // Keys are lowercased type values and values are fully qualified activity class names. In
        // debug builds each value is loaded with Class.forName, so a name that no longer resolves
        // throws IllegalArgumentException during class initialisation.
        HashMap<String, String> map = new HashMap<>();

        if (DEBUG) {
            for (String value : map.values()) {
                Class<?> cls = null;
                try {
                    cls = Class.forName(value);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                if (cls == null) {
                    throw new IllegalArgumentException(StringUtils2.concatStrings(
                            "someone changed this Activity path,need check ---", value));
                }
            }
        }
        pathMap = map;
    }

    @Override
    public boolean handleUri(final Context context, final AdCache task,
                           final EventLogger handler) {

        System.currentTimeMillis();

        String action = task.getAction(false);

        HashMap<String, String> params = task.params;

        // An empty action, a null params map and an empty map are all rejected with code 202
        // before any handler runs.
        if (TextUtils.isEmpty(action) || params == null || params.size() <= 0) {
            if (!task.silent) {
                UriErrorReporter.reportUriError(task.uri, "no action/params");
            }
            if (DEBUG) {
                Log.w(TAG, "Uri action/params is null");
            }
            task.result = AdDispatcher.createError(null, 202);
            return false;
        }
        Intent intent = new Intent();
        ComponentName componentName = null;

        // When the shared action handler accepts the task, this returns true without building a
        // component or setting task.result.
        if (ActionHandlerHolder.getHandler().canHandle(context, task)) {
            if (!task.silent) {
                UriErrorReporter.reportSchemeFrom(
                        task.from,
                        task.uri);
            }
            return true;
        }

        switch (action) {
            case "hybrid":
                ToolbarManager.getToolbarHandler().handleToolbarAction(context, task, handler, action, params);
                // Hybrid resolves to LightBrowserActivity under the application context in both
                // branches of the condition.
                componentName = new ComponentName(context.getApplicationContext(),
                        params.containsKey("pageStyle") && Build.VERSION.SDK_INT != Build.VERSION_CODES.O ?
                                LightBrowserActivity.class : LightBrowserActivity.class);
                break;
            case "open":
            case "linkage":
                // Linkage shares the open path but skips the toolbar handler.
                if (TextUtils.equals(action, "open")) {
                    ToolbarManager.getToolbarHandler().handleToolbarAction(context, task, handler, action, params);
                }
                // Removing type keeps it out of the params that the later hooks see. For example,
                // type=VIDEO with isSearchVideo present becomes searchvideo, while without
                // isSearchVideo it is lowercased to video.
                String type = params.remove("type");
                if ("video".equalsIgnoreCase(type)) {
                    if (params.containsKey("isSearchVideo")) {
                        type = "searchvideo";
                    }
                }
                if (!TextUtils.isEmpty(type)) {
                    type = type.toLowerCase();
                }
                // HashMap accepts a null key, so a missing type simply looks up null. A missing or
                // empty path falls back to LightBrowserActivity.
                String typePath = pathMap.get(type);
                if (TextUtils.isEmpty(typePath)) {
                    String NEWBROWSER = "newbrowser";
                    // The newbrowser param is removed from params whatever its value.
                    String newBrowser = params.remove(NEWBROWSER);
                    boolean useNewBrowser = TextUtils.equals(newBrowser, "1");
                    componentName = new ComponentName(context.getApplicationContext(),
                            useNewBrowser ? LightBrowserActivity.class : LightBrowserActivity.class);
                } else {
                    componentName = new ComponentName(context.getApplicationContext(), typePath);
                }
                break;
            default:
                // Any other action is reported as unknown and fails with code 302.
                if (!task.silent) {
                    UriErrorReporter.reportUriError(task.uri, "unknown action");
                }
                if (DEBUG) {
                    Log.w(TAG, "Uri action is unknown");
                }
                //action无效， 调用失败
                task.result = AdDispatcher.createError(null, 302);
                return false;
        }
        intent.setComponent(componentName);

        // Silent tasks only need the target resolved, so they return true without opening anything
        // or setting task.result.
        if (task.silent) {
            return true;
        }

        // The hooks run in a fixed order on params that no longer hold type or newbrowser. The URL
        // is resolved first, then the launch, before-open and after-open hooks may adjust the
        // intent, and onOpenScheme gets the context, the URL and the finished intent.
        String tpl = ActionHandlerHolder.getHandler().resolveUrl(task, params);
        ActionHandlerHolder.getHandler().onLaunch(params, intent);
        ActionHandlerHolder.getHandler().onBeforeOpen(params, intent);
        ActionHandlerHolder.getHandler().onAfterOpen(params, intent);
        ActionHandlerHolder.getHandler().onOpenScheme(context, tpl, intent);

        // Code 0 marks success.
        task.result = AdDispatcher.createResult(handler, task, 0);

        return true;
    }

    @Override
    public String getActionName() {
        return "easybrowse";
    }

    @Override
    public Class<? extends AdHostTargetRunnable> getHandlerClass(String s) {
        return schemeClasses.get(s);
    }


}
