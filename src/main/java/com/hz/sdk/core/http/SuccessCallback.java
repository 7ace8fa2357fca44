package com.hz.sdk.core.http;

/**
 * 成功的回调
 */
public interface SuccessCallback {
    /**
     * 成功回调，如加载成功，请求成功等
     *
     * @param response 返回内容
     * @throws Throwable 异常
     */
    void onSuccess(String response) throws Throwable;
}
