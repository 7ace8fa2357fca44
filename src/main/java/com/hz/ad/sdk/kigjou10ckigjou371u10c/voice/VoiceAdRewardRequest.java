package com.hz.ad.sdk.kigjou10ckigjou371u10c.voice;

import com.hz.sdk.core.RequestCore.BaseRequest;
import com.hz.sdk.core.utils.LogUtils;

import java.util.Map;

import org.json.JSONObject;

public class VoiceAdRewardRequest extends BaseRequest {
    private float icpm;
    private int stageNum;
    private String tagId;

    public VoiceAdRewardRequest(String tagId, float icpm, int stageNum) {
        this.tagId = tagId;
        this.icpm = icpm;
        this.stageNum = stageNum;
    }

    @Override // com.hz.sdk.core.RequestCore.BaseRequest
    public String getApiPath() {
        return "/app/api/wz/voice/get-reward";
    }

    @Override // com.hz.sdk.core.RequestCore.BaseRequest
    public Map<String, Object> buildParams() throws Throwable {
        Map<String, Object> map = createBaseParams();
        Map<String, Object> extraMap = createExtraParams();
        extraMap.put("tagId", this.tagId);
        extraMap.put("icpm", Float.valueOf(this.icpm));
        extraMap.put("stageNum", Integer.valueOf(this.stageNum));
        String dataJson = new JSONObject(extraMap).toString();
        LogUtils.onDestroy("[VoiceAdRewardRequest] ," + getRequestPath() + "  data: " + dataJson);
        // Only the encrypted string is sent; the plain JSON above serves the log line.
        String result = BaseRequest.encryptData(dataJson, "YOUR_DATA_ENCRYPTION_KEY");
        map.put("data", result);
        return map;
    }
}
