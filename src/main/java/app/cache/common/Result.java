package app.cache.common;

import org.json.JSONObject;

import app.cache.common.result.DispatchHelper;

/**
 * The result a dispatcher hands on when its step is done.
 */
public class Result {
    /** The result of the status, reported to the request's callback when it names one. */
    public static JSONObject next(EventLogger logger, AdCache cache, int status) {
        JSONObject result = DispatchHelper.createResult(null, status);
        DispatchHelper.logResult(logger, cache, result);
        return result;
    }
}
