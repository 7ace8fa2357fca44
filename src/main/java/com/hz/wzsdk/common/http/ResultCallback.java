package com.hz.wzsdk.common.http;

/**
 * 请求结果回调
 *
 * @param <T>
 */
public interface ResultCallback<T> {


    /**
     * 请求成功
     */
    void onSuccess(T response);

    /**
     * 请求失败
     */
    void onFail(String errorMsg);

}
