/*
 * Stand-in for the AppLog analytics SDK (ConfigCallback): no analytics service; a listener of the remote config.
 */
package com.bytedance.applog;

import org.json.JSONObject;

public interface ConfigCallback {
    void onRemoteConfigGet(boolean changed, JSONObject config);
}
