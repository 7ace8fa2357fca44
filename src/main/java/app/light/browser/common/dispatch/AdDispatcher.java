package app.light.browser.common.dispatch;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.common.EventLogger;
import app.light.browser.common.AdCache;

/**
 * Results of light-page scheme calls: {"status": code, "message": text, "data": ...}, code 0
 * for success.
 */
public final class AdDispatcher {

    private AdDispatcher() {
    }

    public static JSONObject createError(JSONObject data, int status) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", String.valueOf(status));
            result.put("message", status == 0 ? "ok" : "error " + status);
            if (data != null) {
                result.put("data", data);
            }
        } catch (JSONException e) {
            // plain keys and values: put does not fail here
        }
        return result;
    }

    /**
     * The result with this status; the page's callback (the call's "callback" parameter) hears it
     * through the event logger.
     */
    public static JSONObject createResult(EventLogger ibEvent, AdCache ibUri, int status) {
        JSONObject result = createError(null, status);
        if (ibEvent != null && ibUri != null) {
            String callback = ibUri.params.get("callback");
            if (!TextUtils.isEmpty(callback)) {
                ibEvent.report(callback, result.toString());
            }
        }
        return result;
    }
}
