/*
 * Gives a request its path from the constructor and builds its parameters from the key string,
 * which is parsed as JSON and then passed to buildAesParams.
 */
package com.hz.wzsdk.core.web.request;

import com.hz.sdk.core.http.BaseApiClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;

import java.util.Map;

public class WebRequest extends BaseApiClient {
    String path,key;
    public WebRequest(String key, String path){
        this.path = path;
        this.key = key;
    }
    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public Map<String, Object> getParams() throws Throwable {
        // The JSON in key is parsed again on every call, so a key that is not valid JSON makes
        // this method throw.
        return HttpParamsUtils.buildAesParams(HttpParamsUtils.jsonToMap(key));
    }
}
