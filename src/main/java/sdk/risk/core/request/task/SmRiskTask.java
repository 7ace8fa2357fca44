package sdk.risk.core.request.task;

import com.hz.sdk.core.http.BaseApiClient;
import com.hz.sdk.core.utils.LogUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 风控默认采集信息上报
 */
public class SmRiskTask extends BaseApiClient {

    private Map<String, Object> params;

    public SmRiskTask(Map<String, Object> params) {
        // The map is kept by reference, so changes made to it before getParams runs are sent.
        this.params = params;
    }


    @Override
    public Map<String, Object> getParams() throws Throwable {

        long s = System.currentTimeMillis();
        Map<String, Object> iac = getDeviceInfo();
        Map<String, Object> map = getUserInfo();

        // Caller params merge after the getUserInfo defaults, so on equal keys the caller's value
        // wins; null params sends only the defaults.
        if (params != null) {
            map.putAll(params);
        }

        String postJsonData = new JSONObject(map).toString();
        LogUtils.resumeAfterFocus(postJsonData,"[SmRiskRequest] time:" + (System.currentTimeMillis() - s));
        String autoPlay = BaseApiClient.encryptParams(postJsonData,"YOUR_ENCRYPTION_KEY");
        iac.put("data", autoPlay);
        return iac;
    }

    @Override
    public String getPath() {
        return "/user/api/wz/ddi/risk";
    }
}
