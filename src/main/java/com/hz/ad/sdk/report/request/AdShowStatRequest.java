/*
 * Sends a ready-made JSON array of ad show stats, as given, inside the encrypted user-info
 * payload, with device info alongside in plain form.
 */
package com.hz.ad.sdk.report.request;

import com.hz.sdk.core.http.BaseApiClient;
import com.hz.sdk.core.utils.Logger2;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdShowStatRequest extends BaseApiClient {

    JSONArray stats;

    public AdShowStatRequest(JSONArray adshow) {
        this.stats = adshow;
    }

    @Override
    public String getPath() {
        return "/ad/api/wz/pad/ad-show-stat";
    }

    @Override
    public Map<String, Object> getParams() throws Throwable {
        Map<String, Object> result = getDeviceInfo();
        Map<String, Object> params = getUserInfo();
        // A null or empty array leaves out the stats key, so the server then receives only user
        // info.
        if (stats != null && stats.length() > 0) {
            params.put("stats", stats);
        }
        JSONObject logEl = new JSONObject(params);
        String plainData = logEl.toString();
        Logger2.debug2("[AdShow] ," + buildUrl() + " data: " + plainData);
        result.put("data", BaseApiClient.encryptParams(plainData, "YOUR_APP_SECRET"));
        return result;
    }
}
