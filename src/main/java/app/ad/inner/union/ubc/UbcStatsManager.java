/*
 * Sends stats events and starts timed flows through a UBCManager service that is looked up lazily,
 * tagging each payload with the union package name, apps id and SDK channel. For events, onEvent2
 * serializes the JSON and translateValue turns the text into a JSON object. translateExt then puts
 * the three union keys under "ext". beginFlow2 and beginFlowWithType wrap the started Flow in a
 * UnionFlowHelper. When the service lookup yields null, the flow methods return null and onEvent2
 * sends nothing.
 */
package app.ad.inner.union.ubc;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.ubc.UBCManager;

import app.ad.inner.BusMarker;
import app.cache.bridge.NovelBootstrap;
import app.device.SdkInitializer;
import app.ad.inner.widget.AppIdProvider;
import base.app.activity.util.ActivityStack;

import org.json.JSONException;
import org.json.JSONObject;

public class UbcStatsManager implements BusMarker {

    /**
     * Filled on the first getUbcManager call and reused; a null lookup stays null and is retried
     * on the next call.
     */
    public UBCManager ubcManager;

    public UnionFlowHelper beginFlow2(String str) {
        if (getUbcManager() != null) {
            return new UnionFlowHelper(getUbcManager().beginFlow(str));
        }
        return null;
    }

    public UnionFlowHelper beginFlowWithType(String str, int i) {
        if (getUbcManager() != null) {
            return new UnionFlowHelper(getUbcManager().beginFlow(str, i));
        }
        return null;
    }

    /**
     * Replaces "ext" with an object parsed from its text, or with an empty object if that text is
     * not JSON, then sets the three union keys there, overwriting same-named keys. The argument is
     * changed in place and returned; null passes through.
     */
    public final JSONObject translateExt(JSONObject jSONObject) {
        if (jSONObject != null) {
            try {
                JSONObject jSONObject2 = null;
                if (jSONObject.has("ext")) {
                    String string = jSONObject.getString("ext");
                    boolean isJson;
                    try {
                        new JSONObject(string);
                        isJson = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        isJson = false;
                    }
                    if (isJson) {
                        jSONObject2 = new JSONObject(string);
                    }
                    if (jSONObject2 == null) {
                        jSONObject2 = new JSONObject();
                    }
                } else {
                    jSONObject2 = new JSONObject();
                }
                jSONObject2.put("union_pakagename", AppIdProvider.packageName);
                jSONObject2.put("union_appsid", AppIdProvider.getAppsId(NovelBootstrap.getContext()));
                jSONObject2.put("union_sdkver", SdkInitializer.channel);
                jSONObject.put("ext", jSONObject2);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("TEST", "FUNC translateValue 117 jsonObject = " + jSONObject);
            }
        }
        return jSONObject;
    }

    /**
     * Empty or null input is returned as is. Plain text such as "hi" becomes
     * {"content":"hi","ext":{union keys}}. JSON text keeps its fields and gets its ext rewritten.
     * On an exception the input is returned unchanged.
     */
    public final String translateValue(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                boolean isJson;
                try {
                    new JSONObject(str);
                    isJson = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    isJson = false;
                }
                JSONObject jsonObject = null;
                if (isJson) {
                    jsonObject = new JSONObject(str);
                } else {
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("content", str);
                    jsonObject = jsonObject2;
                }
                JSONObject translateExt = translateExt(jsonObject);
                if (translateExt != null) {
                    str = translateExt.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TEST", "FUNC translateValue 90 value = " + str);
        }
        return str;
    }

    public final UBCManager getUbcManager() {
        if (this.ubcManager == null) {
            this.ubcManager = (UBCManager) ActivityStack.getService(UBCManager.SERVICE_REFERENCE);
        }
        return this.ubcManager;
    }

    /**
     * A null object is sent as the empty string, which translateValue leaves empty, so that event
     * carries no union keys.
     */
    public void onEvent2(String str, JSONObject jSONObject) {
        String str2 = "";
        if (jSONObject != null) {
            str2 = jSONObject.toString();
        }
        String translateValue = translateValue(str2);
        if (getUbcManager() != null) {
            getUbcManager().onEvent(str, translateValue);
        }
    }
}
