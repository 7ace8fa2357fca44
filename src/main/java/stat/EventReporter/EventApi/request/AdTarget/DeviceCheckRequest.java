package stat.EventReporter.EventApi.request.AdTarget;

import com.hz.sdk.core.http.BaseApiClient;

import java.util.Map;

import org.json.JSONObject;

/**
 * Asks the server for the device id of this device, sending the id known so far (may be empty);
 * the answer holds deviceId.
 */
public class DeviceCheckRequest extends BaseApiClient {
    private final String deviceId;

    public DeviceCheckRequest(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public Map<String, Object> getParams() throws Throwable {
        Map<String, Object> params = getDeviceInfo();
        JSONObject data = new JSONObject(getUserInfo());
        data.put("deviceId", deviceId == null ? "" : deviceId);
        params.put("data", encryptParams(data.toString(), "YOUR_DES_KEY"));
        return params;
    }

    @Override
    public String getPath() {
        return "/user/api/wz/device/check";
    }
}
