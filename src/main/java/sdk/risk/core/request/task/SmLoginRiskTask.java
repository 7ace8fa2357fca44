/*
 * Builds the request for the "/app/api/wz/risk/login-num" path. The getDeviceInfo map is sent as
 * the request map, and the JSON of getUserInfo is passed through encryptParams and stored under
 * "data". No caller parameters are merged in.
 */
package sdk.risk.core.request.task;

import com.hz.sdk.core.http.BaseApiClient;
import com.hz.sdk.core.utils.LogUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 风控默认采集信息上报
 */
public class SmLoginRiskTask extends BaseApiClient {


    @Override
    public Map<String, Object> getParams() throws Throwable {

        // The logged time covers both info lookups and the JSON conversion.
        long s = System.currentTimeMillis();
        Map<String, Object> iac = getDeviceInfo();
        Map<String, Object> map = getUserInfo();

        String postJsonData = new JSONObject(map).toString();
        LogUtils.resumeAfterFocus(postJsonData,"[AppAdStrategy] time:" + (System.currentTimeMillis() - s));
        String autoPlay = BaseApiClient.encryptParams(postJsonData,"YOUR_ENCRYPTION_KEY");
        iac.put("data", autoPlay);
        return iac;
    }

    @Override
    public String getPath() {
        return "/app/api/wz/risk/login-num";
    }

}
