package com.valtebex.ibxmodule.callback;

/**
 * 结果回调
 */
public interface ResultCallback {

    /**
     * 回调
     * @param key 关键
     * @param value 值
     */
    void onResult(String key, String value);
}
