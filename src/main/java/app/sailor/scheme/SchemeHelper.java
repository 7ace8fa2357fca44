/*
 * Turns scheme parameters into launched intents. launchIntent starts an activity directly, for a
 * result, or wrapped as a command to the home activity, and openSenior opens the "senior" URI from
 * an AdCache's params. The put methods copy parameter-map entries into intent extras. getStay,
 * putStyleExtras and putNextExtra remove the keys they read, so run them before putAllExtras if
 * those keys must not become extras too.
 */
package app.sailor.scheme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.light.browser.common.AdCache;

import org.json.JSONException;
import org.json.JSONObject;

import app.context.AppContext;
import app.core.novel.feature.task.base.NovelUtils;

public abstract class SchemeHelper {
    /**
     * In this class it only controls whether launch failures are printed.
     */
    public static final boolean DEBUG = app.light.page.browser.BrowserRuntime.DEBUG;

    // Mode "1" wraps the intent into a command for the home activity.
    public static void launchIntent(Context context, String str, Intent intent) {
        try {
            if (TextUtils.equals(str, "1")) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("mode", "0");
                    if (intent != null) {
                        // Flag 1 is Intent.URI_INTENT_SCHEME, which gives an "intent:" URI string.
                        jSONObject.put("intent", intent.toUri(1));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The caller's intent is replaced here. After a JSON failure, the command still
                // holds whatever fields were already put.
                intent = new Intent("com.baidu.searchbox.action.HOME");
                intent.setPackage(AppContext.getApplication().getPackageName());
                intent.putExtra("targetCommand", jSONObject.toString());
            } else if (intent.hasExtra("anotherCallBack")) {
                novel.novel.sdk.ad.shelf.launch.ActivityLauncher.startActivityForResult((Activity) context, intent, 1, false, false);
                return;
            }
            novel.novel.sdk.ad.shelf.launch.ActivityLauncher.startActivity(context, intent, false);
        } catch (Exception e2) {
            if (DEBUG) {
                e2.printStackTrace();
            }
        }
    }

    public static boolean openSenior(Context context, AdCache adCache) {
        HashMap<String, String> hashMap;
        // A null cache or null params opens nothing and returns false.
        if (adCache == null || (hashMap = adCache.params) == null) {
            return false;
        }
        String str = hashMap.get("senior");
        if (!TextUtils.isEmpty(str)) {
            Uri parse = Uri.parse(str);
            String str2 = adCache.from;
            Context context2 = context;
            if (context == null) {
                // Falls back to the application context when no context is given.
                context2 = AppContext.getApplication();
            }
            return NovelUtils.openUriInternal(context2, parse, str2, null);
        }
        return false;
    }

    public static String getStay(AdCache adCache, HashMap<String, String> hashMap) {
        if (adCache == null) {
            return "0";
        }
        // Gives "0" for a null cache or one from "inside". Otherwise it removes "stay" and returns
        // its value, which is null if the key was absent.
        return !TextUtils.equals(adCache.from, "inside") ? hashMap.remove("stay") : "0";
    }

    public static void putStyleExtras(HashMap<String, String> hashMap, Intent intent) {
        if (hashMap == null || intent == null) {
            return;
        }
        // "style" is removed even when it fails to parse. Each top-level key becomes a string
        // extra through optString, so {"a":1} gives extra "a" = "1".
        String remove = hashMap.remove("style");
        if (!TextUtils.isEmpty(remove)) {
            try {
                JSONObject jSONObject = new JSONObject(remove);
                Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    intent.putExtra(next, jSONObject.optString(next));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void putAllExtras(Map<String, String> map, Intent intent) {
        if (map == null || intent == null) {
            return;
        }
        // Copies every entry unchanged and leaves the map as it was. An existing extra with the
        // same name is overwritten.
        for (String str : map.keySet()) {
            intent.putExtra(str, map.get(str));
        }
    }

    public static void putNextExtra(Map<String, String> map, Intent intent) {
        if (map == null || intent == null) {
            return;
        }
        // "next" is always removed; only a non-empty value is passed on, as the extra
        // "nextscheme".
        String remove = map.remove("next");
        if (TextUtils.isEmpty(remove)) {
            return;
        }
        intent.putExtra("nextscheme", remove);
    }
}
