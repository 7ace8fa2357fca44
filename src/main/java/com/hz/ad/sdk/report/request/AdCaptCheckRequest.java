/*
 * Builds the body for an ad capture check: the constructor's ad type, position, uuid and close
 * flag are merged into the user info, serialised to JSON and encrypted under "data", with plain
 * device info alongside.
 */
package com.hz.ad.sdk.report.request;

import com.hz.sdk.core.http.BaseApiClient;
import com.hz.sdk.core.utils.Logger2;

import java.util.Map;

import org.json.JSONObject;

public class AdCaptCheckRequest extends BaseApiClient {

    private int adType;
    private String adp;
    private float posX;
    private float posY;
    private String uuid;
    private int closeFlag;

    public AdCaptCheckRequest(int adType, String adp, float posX, float posY, String uuid, int closeFlag) {
        this.adType = adType;
        this.adp = adp;
        this.posX = posX;
        this.posY = posY;
        this.uuid = uuid;
        this.closeFlag = closeFlag;
    }

    @Override
    public String getPath() {
        return "/ad/api/wz/pad/capt/check";
    }

    @Override
    public Map<String, Object> getParams() throws Throwable {
        Map<String, Object> result = getDeviceInfo();
        Map<String, Object> params = getUserInfo();
        params.put("adType", adType);
        params.put("adp", adp);
        // Coordinates are sent only when at least one is positive, and then both are sent,
        // truncated toward zero by the int cast, e.g. (0, 5.9) gives x=0, y=5; if both are zero or
        // below, neither key is sent.
        if (posX > 0 || posY > 0) {
            params.put("x", (int) posX);
            params.put("y", (int) posY);
        }
        params.put("uuid", uuid);
        params.put("closeFlag", closeFlag);
        JSONObject logEl = new JSONObject(params);
        String plainData = logEl.toString();
        Logger2.debug2("[AdCrRequest] ," + buildUrl() + " data: " + plainData);
        result.put("data", BaseApiClient.encryptParams(plainData, "YOUR_APP_SECRET"));
        return result;
    }
}
