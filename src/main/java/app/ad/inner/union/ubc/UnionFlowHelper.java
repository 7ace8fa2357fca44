/*
 * Wraps a stats Flow so that the values it carries include the union package name, apps id and SDK
 * channel. The constructor at once sets a value holding just those three keys. Later, putParams
 * and setParamsWithDuration add them to caller data without overwriting keys already there, and
 * end closes the flow. Each method that uses the flow does nothing when it is null.
 */
package app.ad.inner.union.ubc;

import android.text.TextUtils;

import com.baidu.ubc.Flow;

import java.util.HashMap;

import app.ad.inner.BusMarker;
import app.cache.bridge.NovelBootstrap;
import app.device.SdkInitializer;
import app.ad.inner.widget.AppIdProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionFlowHelper implements BusMarker {

    public Flow flow;

    public UnionFlowHelper(Flow flow) {
        this.flow = flow;
        if (flow != null) {
            this.flow.setValue(buildParams(""));
        }
    }

    /**
     * Unlike translateExt, keys go at the top level and existing ones win. Empty or null input
     * yields an object of only the three keys. Plain text such as "x" becomes {"content":"x"} plus
     * the keys. On an exception the input is returned unchanged.
     */
    public final String buildParams(String value) {
        try {
            if (TextUtils.isEmpty(value)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("union_pakagename", AppIdProvider.packageName);
                jsonObject.put("union_appsid", AppIdProvider.getAppsId(NovelBootstrap.getContext()));
                jsonObject.put("union_sdkver", SdkInitializer.channel);
                value = jsonObject.toString();
            } else {
                boolean isJson;
                try {
                    new JSONObject(value);
                    isJson = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    isJson = false;
                }
                JSONObject jsonObject2 = null;
                if (isJson) {
                    jsonObject2 = new JSONObject(value);
                } else {
                    JSONObject jsonObject3 = new JSONObject();
                    jsonObject3.put("content", value);
                    jsonObject2 = jsonObject3;
                }
                if (!jsonObject2.has("union_pakagename")) {
                    jsonObject2.put("union_pakagename", AppIdProvider.packageName);
                }
                if (!jsonObject2.has("union_appsid")) {
                    jsonObject2.put("union_appsid", AppIdProvider.getAppsId(NovelBootstrap.getContext()));
                }
                if (!jsonObject2.has("union_sdkver")) {
                    jsonObject2.put("union_sdkver", SdkInitializer.channel);
                }
                value = jsonObject2.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * A null map is replaced by a new one; a caller's map is filled in place with any missing
     * union keys before it becomes the flow's value.
     */
    public void putParams(HashMap<String, String> hashMap) {
        if (this.flow != null) {
            if (hashMap == null) {
                hashMap = new HashMap();
            }
            if (!hashMap.containsKey("union_pakagename")) {
                hashMap.put("union_pakagename", AppIdProvider.packageName);
            }
            if (!hashMap.containsKey("union_appsid")) {
                hashMap.put("union_appsid", AppIdProvider.getAppsId(NovelBootstrap.getContext()));
            }
            if (!hashMap.containsKey("union_sdkver")) {
                hashMap.put("union_sdkver", SdkInitializer.channel);
            }
            this.flow.setValue(hashMap);
        }
    }

    /**
     * Same key handling as buildParams, but the result is set through setValueWithDuration.
     */
    public void setParamsWithDuration(String value) {
        if (this.flow != null) {
            String buildParams = buildParams(value);
            this.flow.setValueWithDuration(buildParams);
        }
    }

    /**
     * The local copy makes the null check and the end call use the same reference.
     */
    public void end() {
        Flow flow = this.flow;
        if (flow != null) {
            flow.end();
        }
    }
}
