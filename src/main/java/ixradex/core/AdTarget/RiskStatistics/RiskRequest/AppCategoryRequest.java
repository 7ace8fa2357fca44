package ixradex.core.AdTarget.RiskStatistics.RiskRequest;

import com.hz.sdk.core.http.BaseApiClient;
import com.hz.sdk.core.utils.LogUtils2;

import java.util.Map;

import org.json.JSONObject;

public class AppCategoryRequest extends BaseApiClient {

    /**
     * The common parameters are serialized to JSON and sent only as the encryptParams output under
     * the data key, alongside the getDeviceInfo fields.
     */
    @Override
    public Map<String, Object> getParams() throws Throwable {
        long st = System.currentTimeMillis();
        Map<String, Object> resultMap = getDeviceInfo();
        Map<String, Object> paramsMap = getUserInfo();
        String paramsJson = new JSONObject(paramsMap).toString();
        LogUtils2.logHttp(paramsJson, "[AppCategoryRequest] time:" + (System.currentTimeMillis() - st));
        String data = encryptParams(paramsJson, "YOUR_SECRET_KEY");
        resultMap.put("data", data);
        return resultMap;
    }

    @Override
    public String getPath() {
        return "/user/api/wz/package/type";
    }
}
