/*
 * Receives the outcome of a multi-chapter purchase request and hands each case to a task submitted
 * to CursorManager instead of acting inside the callback. A failure submits a ToastRunnable and a
 * success submits a PayMultiRefreshTask. Both tasks are given this callback, so they reach the
 * MultiPayActions owner through it.
 */
package app.novel.pay.actions;

import ad.response.BuyInfoParser;
import app.core.novel.feature.task.base.Callback2;
import lib.core.common.util.task.executor.CursorManager;

/**
 * 多章购买请求的回调实现类
 * 核心功能：
 * 1. 请求成功时提交任务，用返回数据刷新多章购买视图
 * 2. 请求失败时显示网络异常提示
 */
public class ChapterPayCallback implements Callback2 {

    /**
     * 关联的多章支付管理器实例
     */
    public final MultiPayActions owner;

    /**
     * 构造函数，初始化多章支付管理器引用
     * @param payActions 多章支付管理器实例
     */
    public ChapterPayCallback(MultiPayActions payActions) {
        owner = payActions;
    }

    /**
     * 请求失败回调
     */
    @Override
    public void onFailure() {
        // 提交任务显示网络异常提示
        CursorManager.submitTask(new ToastRunnable(this));
    }

    /**
     * 请求成功回调
     * @param response 响应结果（BuyInfoParser类型）
     */
    @Override
    public void onSuccess(Object response) {
        // The cast expects a BuyInfoParser; any other reply type throws ClassCastException here
        // and no refresh task is submitted.
        BuyInfoParser responseInfo = (BuyInfoParser) response;
        // 提交多章支付视图刷新任务，传递响应数据
        CursorManager.submitTask(new PayMultiRefreshTask(
                ChapterPayCallback.this,
                responseInfo
        ));
    }
}
