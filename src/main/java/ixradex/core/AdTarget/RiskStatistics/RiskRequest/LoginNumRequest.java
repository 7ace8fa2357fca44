/*
 * Defines the login-count request: device info at the top level, plus the getUserInfo parameters
 * serialized to JSON and sent encrypted under data.
 */
package ixradex.core.AdTarget.RiskStatistics.RiskRequest;

import com.hz.sdk.core.http.BaseApiClient;
import com.hz.sdk.core.utils.LogUtils2;

import java.util.Map;

import org.json.JSONObject;

public class LoginNumRequest extends BaseApiClient {
    @Override
    public Map<String, Object> getParams() throws Throwable {
        // Start time for the duration logged with the parameter JSON; it covers collecting device
        // and user info.
        long st = System.currentTimeMillis();
        Map<String, Object> resultMap = getDeviceInfo();
        Map<String, Object> paramsMap = getUserInfo();
        String paramsJson = new JSONObject(paramsMap).toString();
        LogUtils2.logHttp(paramsJson, "[AppAdStrategy] time:" + (System.currentTimeMillis() - st));
        String data = encryptParams(paramsJson, "YOUR_SECRET_KEY");
        resultMap.put("data", data);
        return resultMap;
    }

    @Override
    public String getPath() {
        return "/app/api/wz/risk/login-num";
    }

}
