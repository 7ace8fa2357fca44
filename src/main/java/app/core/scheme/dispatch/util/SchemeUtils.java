package app.core.scheme.dispatch.util;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.scheme.dispatch.SchemeCallback;
import app.core.scheme.dispatch.SchemeRequest;

/**
 * Results of scheme calls: {"status": code, "message": text, "data": ...}, code 0 for success.
 */
public final class SchemeUtils {

    private SchemeUtils() {
    }

    public static JSONObject wrapResult(JSONObject data, int status) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", String.valueOf(status));
            result.put("message", messageOf(status));
            if (data != null) {
                result.put("data", data);
            }
        } catch (JSONException e) {
            // keys and values are plain, put does not fail here
        }
        return result;
    }

    private static String messageOf(int status) {
        switch (status) {
            case 0:
                return "ok";
            case 201:
                return "no action";
            case 202:
                return "bad params";
            case 301:
                return "action not found";
            case 302:
                return "not handled here";
            case 401:
                return "not allowed";
            case 1001:
                return "no context";
            default:
                return "error " + status;
        }
    }

    /**
     * Hands the result to the callback under the name the request's "callback" parameter gives,
     * and returns the result.
     */
    public static JSONObject callCallback(SchemeCallback callback, SchemeRequest request, JSONObject result) {
        if (callback != null && request != null && result != null) {
            String name = request.queryParam("callback");
            if (!TextUtils.isEmpty(name)) {
                callback.handleSchemeDispatchCallback(name, result.toString());
            }
        }
        return result;
    }

    /** A uri without a host ("scheme:///action") routes by its path. */
    public static boolean usesPathRouting(Uri uri) {
        return uri != null && !uri.isOpaque() && TextUtils.isEmpty(uri.getHost());
    }

    /** The uri without its query and fragment. */
    public static String normalizeUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (uri.isOpaque()) {
            return uri.toString();
        }
        return uri.buildUpon().clearQuery().fragment(null).build().toString();
    }
}
