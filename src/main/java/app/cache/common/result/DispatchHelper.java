package app.cache.common.result;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

import app.cache.common.AdCache;
import app.cache.common.EventLogger;
import app.core.scheme.dispatch.util.DebugConfig;
import app.core.scheme.dispatch.util.SchemeUtils;

/**
 * The scheme dispatchers' results: {"status": code, "message": text, "data": data} with status 0
 * for success, 201 no action, 202 bad parameters, 301 no such dispatcher, 302 no such action,
 * 401 not allowed.
 */
public abstract class DispatchHelper {
    /** The result object of the scheme dispatch (SchemeUtils.wrapResult). */
    public static JSONObject createResult(JSONObject data, int status) {
        return SchemeUtils.wrapResult(data, status);
    }

    /**
     * Leaves the result on the request and, when the request names a "callback", reports the
     * result to the logger under that name.
     */
    public static void logResult(EventLogger logger, AdCache cache, JSONObject result) {
        cache.result = result;
        String callback = cache.getParam("callback");
        if (logger != null && !TextUtils.isEmpty(callback)) {
            logger.report(callback, result.toString());
        }
    }

    public static final class BoxShareConfig {
        public static final boolean DEBUG = DebugConfig.DEBUG;
    }

    /** The dispatch chain's checks and its failure reports. */
    public static final class Stats {
        /** A request whose host is a version ("v1") carries the dispatcher in its path. */
        public static boolean isInternal(Uri uri) {
            String host = uri != null ? uri.getHost() : null;
            return host != null && host.matches("v\\d+");
        }

        public static String normalize(Uri uri) {
            return SchemeUtils.normalizeUri(uri);
        }

        public static JSONObject result(JSONObject data, int status) {
            return createResult(data, status);
        }

        /** A request that ended with a non-zero status is reported under its URI. */
        public static void report(EventLogger logger, AdCache cache, JSONObject result) {
            if (logger != null && result != null) {
                logger.report(String.valueOf(cache.uri), result.toString());
            }
        }
    }
}
