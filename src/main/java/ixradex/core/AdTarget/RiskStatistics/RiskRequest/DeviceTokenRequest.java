/*
 * Builds the device-token request: device info goes in the top-level map, while user info, any
 * caller entries and the SDK app id are serialized to JSON, encrypted and added under the data
 * key.
 */
package ixradex.core.AdTarget.RiskStatistics.RiskRequest;

import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.http.BaseApiClient;
import com.hz.sdk.core.utils.LogUtils2;

import java.util.Map;

import org.json.JSONObject;

public class DeviceTokenRequest extends BaseApiClient {

    /**
     * Caller entries merged into the encrypted parameters; when null, none are added.
     */
    private final Map<String, Object> extraParams;

    public DeviceTokenRequest(Map<String, Object> params) {
        this.extraParams = params;
    }


    @Override
    public Map<String, Object> getParams() throws Throwable {
        long st = System.currentTimeMillis();
        Map<String, Object> resultMap = getDeviceInfo();
        Map<String, Object> paramsMap = getUserInfo();
        if (extraParams != null) {
            // Caller entries replace getUserInfo values that share a key.
            paramsMap.putAll(extraParams);
        }
        // Put after putAll, so the SDK appId always replaces any appId supplied in extraParams or
        // by getUserInfo.
        paramsMap.put("appId", SdkCore.getAppId());
        String paramsJson = new JSONObject(paramsMap).toString();
        LogUtils2.logHttp(paramsJson, "[AppAdStrategy] time:" + (System.currentTimeMillis() - st));
        String data = encryptParams(paramsJson, "YOUR_SECRET_KEY");
        resultMap.put("data", data);
        return resultMap;
    }

    @Override
    public String getPath() {
        return "/user/api/wz/user/aliyunDevice/deviceToken";
    }
}
