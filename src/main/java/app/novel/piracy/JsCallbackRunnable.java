/*
 * Waits briefly for a JavaScript callback name to appear in NovelJsInterface.sharedSource. If none
 * arrives, it reports an error to the cache entry's callback. Otherwise it queues the request with
 * the bridge and evaluates a call to that callback through the bridge's service, carrying the
 * request id, action and url.
 */
package app.novel.piracy;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.detail.js.NovelJsInterface;
import app.reader.data.CacheEntry;

public class JsCallbackRunnable implements Runnable {
    public final PiratedNovelBridge bridge;
    public final CacheEntry entry;
    public final String action, url, tag;

    public JsCallbackRunnable(PiratedNovelBridge jsBridge, CacheEntry cacheEntry, String actionName, String targetUrl, String tagValue) {
        bridge = jsBridge;
        entry = cacheEntry;
        action = actionName;
        url = targetUrl;
        tag = tagValue;
    }

    @Override
    public void run() {
        // now and start begin equal, and now is refreshed only while sharedSource stays empty. The
        // loop ends as soon as the field is set or 5000 ms have passed: set at 1200 ms ends the
        // wait then, never set ends it at 5000 ms.
        long now = System.currentTimeMillis();
        long start = now;
        // Busy-wait up to 5 seconds until the JS callback name is available
        while (true) {
            boolean isEmpty = TextUtils.isEmpty(NovelJsInterface.sharedSource);
            if (isEmpty && ((now = System.currentTimeMillis()) - start) < 5000) {
            } else {
                break;
            }
        }
        try {
            // Checked again because the loop also ends on timeout; with a null entry a timeout
            // reports nothing.
            if (TextUtils.isEmpty(NovelJsInterface.sharedSource)) {
                if (entry != null) {
                    entry.callback.onError(0, "fe return error");
                }
            } else {
                JSONObject jsonObject = new JSONObject();
                // The id from enqueueRequest ties this payload to the request just queued in the
                // bridge.
                int requestId = bridge.enqueueRequest(action, url, tag);
                jsonObject.put("id", requestId);
                jsonObject.put("actionName", action);
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("url", url);
                jsonObject.put("data", jsonObject2);
                JSONObject jsonObject3 = new JSONObject();
                jsonObject3.put("status", 0);
                jsonObject3.put("message", "调起成功");
                jsonObject3.put("data", jsonObject);
                // Builds a call expression: the callback name applied to an object with status 0,
                // a message, and the request details nested under data.
                String jsonStr = NovelJsInterface.sharedSource + "(" + jsonObject3 + ")";
                // With no service the request has already gone to enqueueRequest, but no script is
                // run.
                if (bridge.getService() != null) {
                    bridge.getService().evaluateJs(jsonStr);
                }
            }
            return;
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
    }
}
