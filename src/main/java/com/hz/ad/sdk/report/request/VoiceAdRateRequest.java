/*
 * Requests the voice reward rate from the app API path, sending device info as plain parameters.
 */
package com.hz.ad.sdk.report.request;

import com.hz.sdk.core.http.BaseApiClient;
import com.hz.sdk.core.utils.Logger2;

import java.util.Map;

import org.json.JSONObject;

/**
 * Carries no fields of its own. The payload holds only what getUserInfo supplies, encrypted
 * into "data".
 */
public class VoiceAdRateRequest extends BaseApiClient {

    @Override
    public Map<String, Object> getParams() throws Throwable {
        Map<String, Object> result = getDeviceInfo();
        Map<String, Object> params = getUserInfo();
        JSONObject logEl = new JSONObject(params);
        String plainData = logEl.toString();
        // The log line shows the unencrypted JSON and the full URL from buildUrl, so it shows
        // exactly what was packed before encryption.
        Logger2.debug2("[VoiceAdRateRequest] ," + buildUrl() + "  data: " + plainData);
        result.put("data", BaseApiClient.encryptParams(plainData, "YOUR_APP_SECRET"));
        return result;
    }

    @Override
    public String getPath() {
        return "/app/api/wz/voice/reward-rate";
    }
}
