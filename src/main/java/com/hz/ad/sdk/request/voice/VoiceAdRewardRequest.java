/*
 * Builds the parameters of the voice-ad reward request. Device info is sent as top-level
 * parameters; user info plus the tag, icpm and stage number go into one encrypted "data" field.
 */
package com.hz.ad.sdk.request.voice;

import com.hz.sdk.core.http.BaseApiClient;
import com.hz.sdk.core.utils.LogUtils;

import java.util.Map;

import org.json.JSONObject;

public class VoiceAdRewardRequest extends BaseApiClient {
    private float icpm;
    private int stageNum;
    private String tagId;

    public VoiceAdRewardRequest(String tagId, float icpm, int stageNum) {
        this.tagId = tagId;
        this.icpm = icpm;
        this.stageNum = stageNum;
    }

    @Override
    public String getPath() {
        return "/app/api/wz/voice/get-reward";
    }

    @Override
    public Map<String, Object> getParams() throws Throwable {
        // The map from getDeviceInfo is returned as the request body. The map from getUserInfo is
        // extended with the three constructor values, serialised to JSON, passed to
        // LogUtils.onDestroy together with the URL, and then encrypted with encryptParams into the
        // "data" entry.
        Map<String, Object> map = getDeviceInfo();
        Map<String, Object> extraMap = getUserInfo();
        extraMap.put("tagId", this.tagId);
        extraMap.put("icpm", Float.valueOf(this.icpm));
        extraMap.put("stageNum", Integer.valueOf(this.stageNum));
        String dataJson = new JSONObject(extraMap).toString();
        LogUtils.onDestroy("[VoiceAdRewardRequest] ," + buildUrl() + "  data: " + dataJson);
        String result = BaseApiClient.encryptParams(dataJson, "YOUR_DATA_ENCRYPTION_KEY");
        map.put("data", result);
        return map;
    }
}
