/*
 * Observes a single task-claim request. Success only passes through to CommonObserver. Failure
 * skips the base onFail and asks the owning presenter to retry the same task key. Each
 * subscription joins the presenter's disposables.
 */
package com.hz.wzsdk.core.reward.task;

import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

class RetryObserver extends CommonObserver<ResultBean> {
    final ClaimTaskRunnable runnable;

    RetryObserver(ClaimTaskRunnable runnable) {
        super();
        this.runnable = runnable;
    }

    @Override
    public void onSuccess(ResultBean response) {
        super.onSuccess(response);
    }

    @Override
    public void onFail(String msg) {
        runnable.presenter.retryClaim(runnable.taskKey);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        runnable.presenter.disposables.add(d);
    }
}
