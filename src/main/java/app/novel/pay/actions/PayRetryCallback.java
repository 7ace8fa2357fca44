/*
 * Receives the result of a single-chapter pay request for a PaySingleListener. Failure submits a
 * ToastNetworkErrorTask, and success submits a PaySingleBuyTask that carries the reply. Both paths
 * do their work in CursorManager tasks.
 */
package app.novel.pay.actions;

import ad.response.MultiBuyInfo;
import app.core.novel.feature.task.base.Callback2;
import lib.core.common.util.task.executor.CursorManager;

/**
 * 单章支付请求的回调实现类
 * 核心功能：
 * 1. 请求成功时提交任务，传递购买信息继续执行支付逻辑
 * 2. 请求失败时显示网络异常提示
 */
public class PayRetryCallback implements Callback2 {

    /**
     * 关联的单章支付监听器实例
     */
    public final PaySingleListener owner;

    /**
     * 构造函数，初始化支付监听器引用
     * @param payListener 单章支付监听器实例
     */
    public PayRetryCallback(PaySingleListener payListener) {
        owner = payListener;
    }

    /**
     * 请求失败回调
     */
    @Override
    public void onFailure() {
        // 提交网络异常提示任务
        CursorManager.submitTask(new ToastNetworkErrorTask(this));
    }

    /**
     * 请求成功回调
     * @param response 响应结果（MultiBuyInfo类型，包含购买信息）
     */
    @Override
    public void onSuccess(Object response) {
        // A reply that is not a MultiBuyInfo throws ClassCastException here, and no buy task is
        // submitted.
        MultiBuyInfo buyInfo = (MultiBuyInfo) response;
        // 提交单章购买任务，传递购买信息继续执行支付逻辑
        CursorManager.submitTask(new PaySingleBuyTask(
                PayRetryCallback.this,
                buyInfo
        ));
    }

}
