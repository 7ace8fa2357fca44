package com.hz.wzsdk.core.web.request;

import android.text.TextUtils;

import com.hz.sdk.core.http.BaseApiClient;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * A web page's API call through the bridge (JsBridge.requestApi): the page names the path and
 * gives its fields as a JSON object; they go with the user's fields as the encrypted data, the
 * device's fields in the head, as every API request of the app.
 */
public class H5ApiRequest extends BaseApiClient {

    private final String params;
    private final String apiName;

    public H5ApiRequest(String params, String apiName) {
        this.params = params;
        this.apiName = apiName;
    }

    @Override
    public Map<String, Object> getParams() throws Throwable {
        Map<String, Object> resultMap = getDeviceInfo();
        Map<String, Object> paramsMap = getUserInfo();
        if (!TextUtils.isEmpty(params)) {
            JSONObject fields = new JSONObject(params);
            Iterator<String> keys = fields.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                paramsMap.put(key, fields.get(key));
            }
        }
        String data = encryptParams(new JSONObject(paramsMap).toString(), "YOUR_SECRET_KEY");
        resultMap.put("data", data);
        return resultMap;
    }

    @Override
    public String getPath() {
        if (apiName == null) {
            return "/";
        }
        return apiName.startsWith("/") ? apiName : "/" + apiName;
    }
}
