/*
 * Handles the easybrowse action by turning a parsed URI into an Intent aimed at a browser Activity
 * and passing it through a shared handler's launch hooks. handleUri first rejects a URI without
 * action or params, then lets the handler from ActionHandlerHolder claim the URI outright.
 * Otherwise the open and linkage actions pick an Activity from activityPaths by the type
 * parameter, falling back to LightBrowserActivity, and hybrid targets LightBrowserActivity. The
 * static maps are shared by all instances: handlerClasses backs getHandlerClass and activityPaths
 * backs the type lookup.
 */
package app.light.browser.js.handler;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.lightbrowser.LightBrowserActivity;

import java.util.HashMap;

import app.light.browser.js.ToolbarManager;
import app.light.page.browser.bridge.ActionHandlerHolder;
import app.light.browser.common.AdCache;
import app.light.browser.common.AdHolder;
import app.light.browser.common.AdHostTargetRunnable;
import app.light.browser.common.dispatch.AdDispatcher;
import app.cache.common.EventLogger;
import app.light.browser.common.UriErrorReporter;
import app.provider.util.StringUtils2;

/**
 * 处理 easybrowse 动作，打开对应的浏览页面
 */
public class EasyBrowseHandler extends AdHolder {

  public static final boolean DEBUG = ToolbarManager.enabled;
  public static final String logTag = EasyBrowseHandler.class.getSimpleName();
  /**
   * Maps an action name to the handler class that getHandlerClass returns; a name that is not
   * present yields null.
   */
  public static HashMap<String, Class<? extends AdHolder>> handlerClasses = new HashMap<>();
  /**
   * Maps a lower-cased type value to the fully qualified name of the Activity class started for
   * it.
   */
  public static HashMap<String, String> activityPaths = new HashMap<>();

  static {
    // In debug builds, class initialization fails with IllegalArgumentException if any listed
    // Activity class cannot be loaded; only entries present when the class initializes are
    // checked.
    if (DEBUG) {
      for (String className : activityPaths.values()) {
        Class clazz = null;
        try {
          clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
          e.printStackTrace();
        }
        if (clazz == null) {
          throw new IllegalArgumentException(StringUtils2.concatStrings("someone changed this Activity path,need check ---", className));
        }
      }
    }
  }


  @Override
  public String getActionName() {
    return "easybrowse";
  }

  @Override
  public Class<? extends AdHostTargetRunnable> getHandlerClass(String actionName) {
    return handlerClasses.get(actionName);
  }

  @Override
  public boolean handleUri(Context context, AdCache ibUri, EventLogger ibEvent) {
    long start = System.currentTimeMillis();
    String action = ibUri.getAction(false);
    HashMap<String, String> params = ibUri.params;
    // An empty or missing action, or a null or empty params map, is rejected with error code 202;
    // the error is reported only for URIs that are not silent.
    if (TextUtils.isEmpty(action) || params == null || params.size() <= 0) {
      if (!ibUri.silent) {
        UriErrorReporter.reportUriError(ibUri.uri, "no action/params");
      }
      if (DEBUG) {
        Log.w(logTag, "Uri action/params is null");
      }
      ibUri.result = AdDispatcher.createError(null, 202);
      return false;
    }

    // 先交给处理器尝试处理
    if (ActionHandlerHolder.getHandler().canHandle(context, ibUri)) {
      if (!ibUri.silent) {
        UriErrorReporter.reportSchemeFrom(ibUri.from, ibUri.uri);
      }
      return true;
    }

    Intent intent = new Intent();
    switch (action) {
      case "open":
      case "linkage":
        // linkage shares the target lookup below but skips the toolbar handling.
        if (TextUtils.equals(action, "open")) {
          ToolbarManager.getToolbarHandler().handleToolbarAction(context,
                  ibUri, ibEvent, action, params);
        }
        // params is the URI's own map, so removing type here also keeps it out of the params
        // handed to the launch hooks. Example: type=Video with an isSearchVideo key becomes
        // searchvideo before the lookup.
        String type = params.remove("type");
        if ("video".equalsIgnoreCase(type) && params.containsKey("isSearchVideo")) {
          type = "searchvideo";
        }

        if (!TextUtils.isEmpty(type)) {
          type = type.toLowerCase();
        }
        // A null or unmapped type gives no class name and falls through to the browser branch.
        String className = activityPaths.get(type);
        // 其他类型的跳到browser上
        if (TextUtils.isEmpty(className)) {
          // The newbrowser flag is removed from params whichever branch runs.
          if (TextUtils.equals(params.remove("newbrowser"), "1")) {
            intent.setComponent(new ComponentName(context.getApplicationContext(),
                    LightBrowserActivity.class));
          } else {
            intent.setComponent(new ComponentName(context.getApplicationContext(),
                    LightBrowserActivity.class));
          }
        } else { // 匹配上后进对应Activity
          intent.setComponent(new ComponentName(context.getApplicationContext(),
                  className));
        }
        break;
      case "hybrid":
        ToolbarManager.getToolbarHandler().handleToolbarAction(context,
                ibUri, ibEvent, action, params);
        if (params.containsKey("pageStyle") && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
          intent.setComponent(new ComponentName(context.getApplicationContext(),
                  LightBrowserActivity.class));
        } else {
          intent.setComponent(new ComponentName(context.getApplicationContext(),
                  LightBrowserActivity.class));
        }
        break;
      default:
        if (!ibUri.silent) {
          UriErrorReporter.reportUriError(ibUri.uri, "unknown action");
        }
        if (DEBUG) {
          Log.w(logTag, "Uri action is unknown");
        }
        // Any other action is rejected with error code 302.
        ibUri.result = AdDispatcher.createError(null, 302);
        return false;
    }

    // Silent URIs return success after the Intent is built but before any launch hook runs, and no
    // result is set.
    if (ibUri.silent) { // 停止正常打开链接流程，直接返回
      return true;
    }

    // The hooks run in this order on the same Intent, and onOpenScheme receives the package name
    // from resolveUrl; the result with code 0 is recorded only after all of them return.
    String targetPackageName = ActionHandlerHolder.getHandler().resolveUrl(ibUri, params);
    ActionHandlerHolder.getHandler().onLaunch(params, intent);
    ActionHandlerHolder.getHandler().onBeforeOpen(params, intent);
    ActionHandlerHolder.getHandler().onAfterOpen(params, intent);
    ActionHandlerHolder.getHandler().onOpenScheme(context, targetPackageName, intent);
    ibUri.result = AdDispatcher.createResult(ibEvent, ibUri, 0);
    return true;
  }

}
