/*
 * Fetches the floating-ball configuration from WzApi and hands the parsed SuspendInfo, or null, to
 * the attached SuspendView. Each loadSuspendInfo call builds a fresh observer, adds its
 * subscription to the presenter's disposables, and starts the request from a task given to
 * TaskExecutor. On failure the view is told through onError, and loadSuspendInfo runs again while
 * the shared retryCount stays below 3.
 */
package com.hz.wzsdk.core.activity;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.view.task.SuspendView;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.window.SuspendInfo;

import io.reactivex.disposables.Disposable;

public class SuspendPresenter extends BasePresenter<SuspendView> {

    /**
     * Count of consecutive failures, shared by every call on this presenter and cleared whenever
     * any response arrives.
     */
    private int retryCount;

    // 加载悬浮信息，失败时最多重试 3 次
    public void loadSuspendInfo() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                retryCount = 0;
                // A response with the error flag set and a null parsed bean both reach the view as
                // null, so the view handles one "no info" case.
                if (!resultBean.getError()) {
                    SuspendInfo javaBean = resultBean.getJavaBean(SuspendInfo.class);
                    if (javaBean != null) {
                        view.getSuspendInfo(javaBean);
                    } else {
                        view.getSuspendInfo(null);
                    }
                } else {
                    view.getSuspendInfo(null);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onError(msg);
                retryCount++;
                // Trace: the first failure sets the count to 1 and reloads, the second sets it to
                // 2 and reloads, and the third sets it to 3 and stops, so one streak makes at most
                // three requests.
                if (retryCount < 3) {
                    loadSuspendInfo();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                execute(getService(WzApi.class).fetchFloatBallConfig(
                        HttpParamsUtils.buildDefaultParams()
                ), observer);
            }
        });
    }
}
