package com.telsaria.jtrw.mzqjtrw.callback;

/**
 * 任务步骤运行状态回调接口
 */
public interface StatusCallback {
    /**
     * 运行状态回调接口
     * @param status 状态码
     * @param desc   描述
     */
    void onStatus(int status, String desc);

    /**
     * 运行失败回调接口
     * @param e    异常
     */
    void onFailure(Exception e, String taskStep);
}
