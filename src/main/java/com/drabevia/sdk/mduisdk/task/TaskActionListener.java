package com.drabevia.sdk.mduisdk.task;

/**
 * 描述：任务回调接口
 */
public interface TaskActionListener {
    /**
     * 任务结果回调
     *
     * @param result  结果
     * @param success 是否成功
     */
    public void onTaskResult(String result, boolean success);
}
