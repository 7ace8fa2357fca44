/*
 * Answers scheme requests routed to the "theme" dispatcher, handling only the getNightMode action
 * inline and returning no handler class. dispatch reads the action from the cache and records a
 * result code on the cache for a missing or unknown action. For getNightMode it logs a success
 * result carrying a JSON night-mode flag.
 */
package app.novel.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.anim.layer.PluginParams;
import app.cache.common.AdCache;
import app.cache.common.BaseDispatcher;
import app.cache.common.DispatchHandler;
import app.cache.common.EventLogger;
import app.cache.common.SchemeReporter;
import app.cache.common.result.DispatchHelper;
import app.provider.util.StringUtils2;

public class ThemeDispatcher extends BaseDispatcher {
    public static final boolean DEBUG = PluginParams.isReady;

    @Override
    public String getName() {
        return "theme";
    }

    @Override
    public Class<? extends DispatchHandler> getHandlerClass(String action) {
        return null;
    }

    @Override
    public boolean dispatch(Context context, AdCache cache, EventLogger logger) {
        final String action = cache.getAction(false);
        if (DEBUG) {
            Log.d("ThemeDispatcher", StringUtils2.newBuilder("invoke: ")
                    .append(cache.uri.toString()).toString());
        }
        // A missing action is reported as a URI error unless the request was already handled, then
        // fails with code 201 even if it was handled.
        if (TextUtils.isEmpty(action)) {
            if (!cache.handled) {
                SchemeReporter.reportUriError(cache.uri, "no action");
            }
            if (DEBUG) {
                Log.w("ThemeDispatcher", "Uri action is null");
            }
            cache.result = DispatchHelper.createResult(null, 201);
            return false;
        }
        // Already-handled requests that have an action stop here as successful and skip the
        // switch.
        if (cache.handled) return true;
        switch (action) {
            case "getNightMode":
                JSONObject data = new JSONObject();
                try {
                    // The flag is sent as 1 or 0 rather than as a JSON boolean.
                    if (SdkProvider.isNightMode()) {
                        data.put("isNightMode", 1);
                    } else {
                        data.put("isNightMode", 0);
                    }
                } catch (JSONException e) {
                    if (DEBUG) e.printStackTrace();
                }
                DispatchHelper.logResult(logger, cache, DispatchHelper.createResult(data, 0));
                return true;
            // Any other action yields code 302 and false.
            default:
                cache.result = DispatchHelper.createResult(null, 302);
                return false;
        }
    }
}
