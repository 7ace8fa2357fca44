package sdk.risk.core.request.task;

import com.hz.sdk.core.request.BaseRequest;
import com.hz.sdk.core.utils.LogUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 风控默认采集信息上报
 */
public class SmRiskTask extends BaseRequest {

    private Map<String, Object> params;

    public SmRiskTask(Map<String, Object> params) {
        // The map is kept by reference, so changes made to it before getNovelId runs are sent.
        this.params = params;
    }


    @Override
    public Map<String, Object> getNovelId() throws Throwable {

        long s = System.currentTimeMillis();
        Map<String, Object> iac = loadNovel();
        Map<String, Object> map = onAttach();

        // Caller params merge after the onAttach defaults, so on equal keys the caller's value
        // wins; null params sends only the defaults.
        if (params != null) {
            map.putAll(params);
        }

        String postJsonData = new JSONObject(map).toString();
        LogUtils.resumeAfterFocus(postJsonData,"[SmRiskRequest] time:" + (System.currentTimeMillis() - s));
        String autoPlay = BaseRequest.setAutoPlay(postJsonData,"YOUR_ENCRYPTION_KEY");
        iac.put("data", autoPlay);
        return iac;
    }

    @Override
    public String onStart() {
        return "/user/api/wz/ddi/risk";
    }
}
