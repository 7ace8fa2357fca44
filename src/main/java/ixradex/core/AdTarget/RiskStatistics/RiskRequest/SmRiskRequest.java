/*
 * Sends a risk-check request: device info at the top level, and user info merged with optional
 * caller entries, serialized to JSON and encrypted under the data key.
 */
package ixradex.core.AdTarget.RiskStatistics.RiskRequest;

import com.hz.sdk.core.http.BaseApiClient;
import com.hz.sdk.core.utils.LogUtils2;

import java.util.Map;

import org.json.JSONObject;

public class SmRiskRequest extends BaseApiClient {

    /**
     * Optional caller entries merged into the encrypted parameters; null means only the common
     * user info is sent.
     */
    private Map<String, Object> extraParams;

    public SmRiskRequest(Map<String, Object> params) {
        this.extraParams = params;
    }


    @Override
    public Map<String, Object> getParams() throws Throwable {
        long st = System.currentTimeMillis();
        Map<String, Object> resultMap = getDeviceInfo();
        Map<String, Object> paramsMap = getUserInfo();
        if (extraParams != null) {
            // Runs after getUserInfo, so caller entries replace common parameters that share a
            // key.
            paramsMap.putAll(extraParams);
        }
        String paramsJson = new JSONObject(paramsMap).toString();
        // The logged time covers collecting both maps and serializing them, not the encryption
        // that follows.
        LogUtils2.logHttp(paramsJson, "[SmRiskRequest] time:" + (System.currentTimeMillis() - st));
        String data = encryptParams(paramsJson, "YOUR_SECRET_KEY");
        resultMap.put("data", data);
        return resultMap;
    }

    @Override
    public String getPath() {
        return "/user/api/wz/ddi/risk";
    }
}
