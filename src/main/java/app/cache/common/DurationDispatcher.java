/*
 * Tracks timed "duration" events, keyed by a caller-given key. Each event must carry the
 * first-level action "duration" and a JSON "params" value with a non-empty "key". A second-level
 * "appear" starts a slot on the shared flow and records a holder for the key. A second-level
 * "disappear" ends that slot and marks the holder hidden. Other inputs get a numeric error result
 * and a false return.
 */
package app.cache.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.ad.inner.BusConfig;
import app.cache.common.result.DispatchHelper;

import com.baidu.ubc.Flow;

import java.util.LinkedHashMap;

import lib.shared.base.util.Utility;

import org.json.JSONObject;

public class DurationDispatcher extends BaseDispatcher {
    public static final boolean DEBUG = BusConfig.enabled;
    /**
     * Insertion order is what lets the trim below drop the oldest keys first.
     */
    public LinkedHashMap<String, AdViewHolder> durations = new LinkedHashMap<>();
    /**
     * While this is null, slot starts and ends are skipped (only logged in debug builds), but the
     * map is still updated.
     */
    public Flow flow = null;

    @Override
    public String getName() {
        return "dispatcher_not_first_level";
    }

    @Override
    public Class<? extends DispatchHandler> getHandlerClass(String str) {
        // No handler class is returned for any action, because dispatch handles both sub-actions
        // itself.
        return null;
    }

    @Override
    public boolean dispatch(Context context, AdCache adCache, EventLogger eventLogger) {
        String action = adCache.getAction(false);
        if (DEBUG) {
            Log.i("UBCDurationDispatcher", "invoke:" + adCache);
        }
        // An event already marked handled returns true and leaves its result untouched.
        if (adCache.handled) {
            return true;
        }
        if (TextUtils.equals(action, "duration")) {
            JSONObject params = Utility.parseJson(adCache.getParam("params"));
            String key = params.optString("key");
            String options = params.optString("options");
            // A missing or empty key fails with 202 before the second-level action is read.
            if (TextUtils.isEmpty(key)) {
                adCache.result = DispatchHelper.createResult(null, 202);
                return false;
            }
            String action2 = adCache.getAction(true);
            // This value means neither action, so any second-level action other than the two falls
            // to the 302 branch.
            char c = 65535;
            if (action2.equals("disappear")) {
                c = 1;
            } else if (action2.equals("appear")) {
                c = 0;
            }
            if (c == 0) {
                if (DEBUG) {
                    Log.i("UBCDurationDispatcher", "appear");
                }
                // Keep at most 50 tracked durations, dropping the oldest ones.
                if (this.durations.size() > 50) {
                    // With 53 tracked keys, the loop removes the first 3 in insertion order,
                    // leaving 50 before any new key is added.
                    Object[] array = this.durations.keySet().toArray();
                    for (int i = 0; i < array.length - 50; i++) {
                        this.durations.remove(array[i]);
                    }
                }
                if (this.flow != null) {
                    this.flow.startSlot(key, Utility.parseJson(options + ""));
                } else if (DEBUG) {
                    Log.i("UBCDurationDispatcher", "UBCDurationDispatcher slog/flowid = null");
                }
                // A repeated appear restarts the slot but keeps the existing holder.
                if (!this.durations.containsKey(key)) {
                    this.durations.put(key, new AdViewHolder(this, key, options, false));
                }
                adCache.result = Result.next(eventLogger, adCache, 0);
                return true;
            }
            if (c != 1) {
                if (DEBUG) {
                    Log.i("UBCDurationDispatcher", "UBCDurationDispatcher  no specified action");
                }
                adCache.result = DispatchHelper.createResult(null, 302);
                return false;
            }
            if (DEBUG) {
                Log.i("UBCDurationDispatcher", "disappear");
            }
            if (this.flow != null) {
                this.flow.endSlot(key);
            } else if (DEBUG) {
                Log.i("UBCDurationDispatcher", "UBCDurationDispatcher slog/flowid = null");
            }
            // A disappear for an untracked key only ends the slot.
            if (this.durations.containsKey(key)) {
                this.durations.get(key).setHidden(true);
            }
            adCache.result = Result.next(eventLogger, adCache, 0);
            return true;
        }
        // Any first-level action other than "duration" is rejected with 301.
        adCache.result = DispatchHelper.createResult(null, 301);
        return false;
    }
}
