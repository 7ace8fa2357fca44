/*
 * Request to /user/api/wz/user/activity whose parameters are the device-info map plus a data entry
 * holding the user-info map as JSON, encrypted.
 */
package com.hz.sdk.core.http;

import com.hz.sdk.core.utils.LogUtils2;

import java.util.Map;

import org.json.JSONObject;

public class UserActivityApi extends BaseApiClient {
    @Override
    public Map<String, Object> getParams() throws Throwable {
        Map<String, Object> params = getDeviceInfo();

        Map<String, Object> userMap = getUserInfo();
        JSONObject userJsonObject = new JSONObject(userMap);
        String paramData = userJsonObject.toString();
        // This key reaches encryptParams, but with the default poster the AES branch ignores it.
        String privateKey = "YOUR_DES_KEY";
        String encryptParams = encryptParams(paramData, privateKey);
        LogUtils2.debug2("<User> user token, data: " + paramData);
        params.put("data", encryptParams);
        return params;
    }

    @Override
    public String getPath() {
        return "/user/api/wz/user/activity";
    }
}
