/*
 * Declares the entry interface of the task-module SDK: configuration setters that return an
 * IMzqEntrance so calls can be chained, and void actions that load lists or open task screens. The
 * load methods return nothing, so any data they produce has to reach the caller another way, such
 * as through the StatusCallback registered with setApiDataCallBackListener.
 */
package com.telsaria.jtrw.impl;

import com.telsaria.jtrw.mzqjtrw.callback.StatusCallback;

/**
 * 任务模块 sdk 的入口类接口.
 */
public interface IMzqEntrance {

    /**
     * 设置返回结果监听器.
     */
    IMzqEntrance setApiDataCallBackListener(StatusCallback listener);

    /**
     * 传入APPID.
     */
    IMzqEntrance setAppId(String appId);

    /**
     * 传入APPSECRET.
     */
    IMzqEntrance setAppSecret(String appSecret);

    IMzqEntrance setUserId(String userId);

    /**
     * 是否使用前台服务.
     */
    IMzqEntrance setForegroundService(boolean isIt);

    IMzqEntrance setOaId(String oaid);

    IMzqEntrance setGaid(String gaid);

    /**
     * 设置用户是否同意隐私政策.
     */
    IMzqEntrance agreePrivacyStrategy(boolean is);

    /**
     * Returns a String instead of an IMzqEntrance, so it ends a setter chain rather than sitting
     * inside one.
     */
    String getMzqId();

    void release();

    void releaseTask();

    void openTask();

    /**
     * Paging inputs for the load calls; the interface states no range or starting value for either
     * int.
     */
    IMzqEntrance setPage(int i);

    IMzqEntrance setPageSize(int i);

    void loadCollectionList();

    void loadMyTaskRecode();

    void loadApplyingTask();

    void loadTaskList();

    /**
     * Takes the task id as a String, while the filter setters further down take int ids.
     */
    void openTaskDetails(String taskId);

    void openMyReleaseTask();

    void openMyTask();

    /**
     * Each of these setters returns IMzqEntrance, so it can be chained with the others before an
     * action call.
     */
    IMzqEntrance enabledX5Core(boolean enable);

    IMzqEntrance setWxAppId(String appId);

    IMzqEntrance setPrivacyConfig(MzqPrivacyConfig config);

    /**
     * @param sortStyle 任务排序方式
     */
    IMzqEntrance setTaskSortStyle(int sortStyle);

    /**
     * @param collectionId 合集筛选
     */
    IMzqEntrance setTaskCollectionId(int collectionId);

    /**
     * @param oldFlag 新老用户筛选
     */
    IMzqEntrance setTaskOldFlag(int oldFlag);

    /**
     * @param platformId 平台类型
     */
    IMzqEntrance setTaskPlatformId(int platformId);

    /**
     * @param submitStatus 任务提交审核状态
     */
    IMzqEntrance setTaskSubmitStatus(int submitStatus);

    /**
     * @param cpNickName 昵称
     */
    IMzqEntrance setNickName(String cpNickName);

    /**
     * @param cpHeadPortrait 头像
     */
    IMzqEntrance setHeadPortrait(String cpHeadPortrait);

    /**
     * @param taskOrderType 排序参数
     */
    IMzqEntrance setTaskOrderType(String taskOrderType);

    /**
     * 是否在UI线程中执行.
     */
    IMzqEntrance setRunInUiThread(boolean isRun);

}
