/*
 * Handles the likeComponent action under easyBrowse by checking the URI and recording a success or
 * error result; it starts no page. A missing action gives error 201 and a silent URI succeeds at
 * once. likeComponent succeeds only when a params value is present, and any other action gives
 * error 302.
 */
package app.light.browser.js.handler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.light.browser.js.ToolbarManager;
import app.light.browser.common.AdCache;
import app.light.browser.common.AdHolder;
import app.light.browser.common.AdHostTargetRunnable;
import app.light.browser.common.dispatch.AdDispatcher;
import app.cache.common.EventLogger;
import app.light.browser.common.UriErrorReporter;

/**
 * 处理 easyBrowse 下的 likeComponent 动作
 */
public class LikeComponentHandler extends AdHolder {

  public static final boolean DEBUG = ToolbarManager.enabled;
  public static final String logTag = LikeComponentHandler.class.getSimpleName();

  public LikeComponentHandler() {
  }

  @Override
  public String getActionName() {
    return "easyBrowse";
  }

  @Override
  public Class<? extends AdHostTargetRunnable> getHandlerClass(String actionName) {
    // Returns null for every action name, so no handler class is supplied.
    return null;
  }

  @Override
  public boolean handleUri(Context context, AdCache ibUri, EventLogger ibEvent) {
    String action = ibUri.getAction(false);
    if (TextUtils.isEmpty(action)) {
      if (!ibUri.silent) {
        UriErrorReporter.reportUriError(ibUri.uri, "no action");
      }
      if (DEBUG) {
        Log.w(logTag, "Uri action is null");
      }
      ibUri.result = AdDispatcher.createError(null, 201);
      return false;
    }

    // Silent URIs return true before the action name is checked, so even unknown actions succeed
    // without a result being set.
    if (ibUri.silent) { // 停止正常打开链接流程，直接返回
      return true;
    }

    if ("likeComponent".equalsIgnoreCase(action)) {
      // Only the presence of the params entry is checked; its text is not parsed here.
      String paramsJSONStr = ibUri.params.get("params");
      if (paramsJSONStr == null) {
        ibUri.result = AdDispatcher.createError(null, 201);
        return false;
      }
      ibUri.result = AdDispatcher.createResult(ibEvent, ibUri, 0);
      return true;
    } else {
      ibUri.result = AdDispatcher.createError(null, 302);
      return false;
    }
  }
}
