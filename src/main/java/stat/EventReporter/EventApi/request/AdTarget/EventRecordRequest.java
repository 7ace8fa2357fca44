package stat.EventReporter.EventApi.request.AdTarget;

import com.hz.sdk.core.http.BaseApiClient;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uploads a batch of recorded events (a JSON array of eventKey, eventParam and eventTime).
 */
public class EventRecordRequest extends BaseApiClient {
    private final String eventsJson;

    public EventRecordRequest(String eventsJson) {
        this.eventsJson = eventsJson;
    }

    @Override
    public Map<String, Object> getParams() throws Throwable {
        Map<String, Object> params = getDeviceInfo();
        JSONObject data = new JSONObject(getUserInfo());
        data.put("events", new JSONArray(eventsJson == null ? "[]" : eventsJson));
        params.put("data", encryptParams(data.toString(), "YOUR_DES_KEY"));
        return params;
    }

    @Override
    public String getPath() {
        return "/user/api/wz/event/record";
    }
}
