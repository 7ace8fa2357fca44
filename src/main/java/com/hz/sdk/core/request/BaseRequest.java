package com.hz.sdk.core.request;

import com.hz.sdk.core.http.BaseApiClient;

import java.util.Map;

/**
 * BaseApiClient under the names the risk requests use: getNovelId() gives the params, onStart()
 * the path, loadNovel() the device fields, onAttach() the user fields, setAutoPlay() encrypts.
 */
public abstract class BaseRequest extends BaseApiClient {

    public abstract Map<String, Object> getNovelId() throws Throwable;

    public abstract String onStart();

    @Override
    public Map<String, Object> getParams() throws Throwable {
        return getNovelId();
    }

    @Override
    public String getPath() {
        return onStart();
    }

    public Map<String, Object> loadNovel() throws Throwable {
        return getDeviceInfo();
    }

    public Map<String, Object> onAttach() throws Throwable {
        return getUserInfo();
    }

    public static String setAutoPlay(String data, String key) throws Throwable {
        return encryptParams(data, key);
    }
}
