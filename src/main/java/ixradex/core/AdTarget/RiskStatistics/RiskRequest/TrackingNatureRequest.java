/*
 * Builds the tracking request: device info at the top level, and user info plus the Android ID and
 * SDK app id as encrypted JSON under the data key.
 */
package ixradex.core.AdTarget.RiskStatistics.RiskRequest;

import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.http.BaseApiClient;
import com.hz.sdk.core.utils.DeviceIdUtils;
import com.hz.sdk.core.utils.LogUtils2;

import java.util.Map;

import org.json.JSONObject;

public class TrackingNatureRequest extends BaseApiClient {
    @Override
    public Map<String, Object> getParams() throws Throwable {
        long st = System.currentTimeMillis();
        Map<String, Object> resultMap = getDeviceInfo();
        Map<String, Object> paramsMap = getUserInfo();
        // Both fields are added after getUserInfo, so they replace same-named common
        // parameters. They travel only inside the encrypted data string.
        paramsMap.put("androidId", DeviceIdUtils.getAndroidId(SdkCore.getContext()));
        paramsMap.put("appId", SdkCore.getAppId());
        // Serialized after both puts, so the JSON carries the replacing values.
        String paramsJson = new JSONObject(paramsMap).toString();
        LogUtils2.logHttp(paramsJson, "[AppAdStrategy] time:" + (System.currentTimeMillis() - st));
        String data = encryptParams(paramsJson, "YOUR_SECRET_KEY");
        resultMap.put("data", data);
        // Returns the device-info map with data added; put replaces any data key getDeviceInfo
        // had.
        return resultMap;
    }

    @Override
    public String getPath() {
        return "/user/api/wz/user/tracking/nature";
    }
}
