/*
 * Defines the package-version request: device info forms the top-level map, and the getUserInfo
 * parameters are JSON-serialized and sent encrypted under the data key.
 */
package ixradex.core.AdTarget.RiskStatistics.RiskRequest;

import com.hz.sdk.core.http.BaseApiClient;
import com.hz.sdk.core.utils.LogUtils2;

import java.util.Map;

import org.json.JSONObject;

/**
 * 处理 APP 版本
 */
public class PackageVersionRequest extends BaseApiClient {

    @Override
    public Map<String, Object> getParams() throws Throwable {
        long st = System.currentTimeMillis();
        Map<String, Object> resultMap = getDeviceInfo();
        Map<String, Object> paramsMap = getUserInfo();
        String paramsJson = new JSONObject(paramsMap).toString();
        LogUtils2.logHttp(paramsJson, "[AppCategoryRequest] time:" + (System.currentTimeMillis() - st));
        String data = encryptParams(paramsJson, "YOUR_SECRET_KEY");
        // Added last to the getDeviceInfo map, so put replaces any data field that map already
        // held.
        resultMap.put("data", data);
        return resultMap;
    }

    @Override
    public String getPath() {
        return "/user/api/wz/package/version";
    }
}
