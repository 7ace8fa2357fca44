/*
 * Builds a risk-statistics report: device info plus the risk type at the top level in plain form,
 * and user info merged with caller entries as encrypted JSON under data.
 */
package ixradex.core.AdTarget.RiskStatistics.RiskRequest;

import com.hz.sdk.core.http.BaseApiClient;
import com.hz.sdk.core.utils.LogUtils2;

import java.util.Map;

import org.json.JSONObject;

public class RiskStatRequest extends BaseApiClient {

    private Map<String, Object> extraParams;
    /**
     * Sent as a top-level riskType field, outside the encrypted data.
     */
    private String riskType;

    public RiskStatRequest(Map<String, Object> params, String riskType) {
        this.extraParams = params;
        this.riskType = riskType;
    }

    @Override
    public Map<String, Object> getParams() throws Throwable {
        long st = System.currentTimeMillis();
        Map<String, Object> resultMap = getDeviceInfo();


        resultMap.put("riskType", riskType);


        Map<String, Object> paramsMap = getUserInfo();
        if (extraParams != null) {
            // Caller entries replace getUserInfo values with the same key; a null map adds
            // nothing.
            paramsMap.putAll(extraParams);
        }
        String paramsJson = new JSONObject(paramsMap).toString();
        LogUtils2.logHttp(paramsJson, "[AppAdStrategy] time:" + (System.currentTimeMillis() - st));
        String data = encryptParams(paramsJson, "YOUR_SECRET_KEY");
        resultMap.put("data", data);
        return resultMap;
    }

    @Override
    public String getPath() {
        return "/app/api/wz/risk/stat";
    }
}
