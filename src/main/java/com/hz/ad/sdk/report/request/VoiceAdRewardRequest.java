/*
 * Asks the voice reward endpoint for a reward, sending the tag id, icpm and stage number from the
 * constructor together with user info as encrypted JSON under "data", and device info as plain
 * parameters.
 */
package com.hz.ad.sdk.report.request;

import com.hz.sdk.core.http.BaseApiClient;
import com.hz.sdk.core.utils.Logger2;

import java.util.Map;

import org.json.JSONObject;

public class VoiceAdRewardRequest extends BaseApiClient {

    private String tagId;
    private float icpm;
    private int stageNum;

    public VoiceAdRewardRequest(String tagId, float icpm, int stageNum) {
        this.tagId = tagId;
        this.icpm = icpm;
        this.stageNum = stageNum;
    }


    @Override
    public Map<String, Object> getParams() throws Throwable {
        Map<String, Object> result = getDeviceInfo();
        Map<String, Object> params = getUserInfo();
        params.put("tagId", tagId);
        // icpm is a float boxed into the map, so JSONObject writes it as a number, not a string.
        params.put("icpm", icpm);
        params.put("stageNum", stageNum);
        JSONObject logEl = new JSONObject(params);
        String plainData = logEl.toString();
        Logger2.debug2("[VoiceAdRewardRequest] ," + buildUrl() + "  data: " + plainData);
        result.put("data", BaseApiClient.encryptParams(plainData, "YOUR_APP_SECRET"));
        return result;
    }

    @Override
    public String getPath() {
        return "/app/api/wz/voice/get-reward";
    }
}
