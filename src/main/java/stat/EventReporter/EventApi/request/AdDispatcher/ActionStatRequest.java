package stat.EventReporter.EventApi.request.AdDispatcher;

import com.hz.sdk.core.http.BaseApiClient;

import java.util.Map;

import org.json.JSONObject;

/**
 * Sends one event action of the stat SDK: the upload event id and its value (a duration or an
 * action code), with the device parameters.
 */
public class ActionStatRequest extends BaseApiClient {
    private final int eventId;
    private final String value;

    public ActionStatRequest(int eventId, String value) {
        this.eventId = eventId;
        this.value = value;
    }

    @Override
    public Map<String, Object> getParams() throws Throwable {
        Map<String, Object> params = getDeviceInfo();
        JSONObject data = new JSONObject(getUserInfo());
        data.put("eventId", eventId);
        data.put("value", value);
        params.put("data", encryptParams(data.toString(), "YOUR_DES_KEY"));
        return params;
    }

    @Override
    public String getPath() {
        return "/user/api/wz/event/action/stat";
    }
}
