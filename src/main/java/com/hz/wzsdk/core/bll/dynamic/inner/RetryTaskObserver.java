/*
 * Handles the response to a task report request: a failure asks the owning manager to resend the
 * same task key after a delay, while success and subscription are passed to the base observer.
 */
package com.hz.wzsdk.core.bll.dynamic.inner;

import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

class RetryTaskObserver extends CommonObserver<ResultBean> {
    final TaskReportRunnable runnable;

    RetryTaskObserver(TaskReportRunnable object) {
        runnable = object;
    }

    @Override
    public void onSuccess(ResultBean bean) {
        super.onSuccess(bean);
    }

    @Override
    public void onFail(String s) {
        this.runnable.manager.retryAfterDelay(this.runnable.taskKey);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        super.onSubscribe(disposable);
    }
}
