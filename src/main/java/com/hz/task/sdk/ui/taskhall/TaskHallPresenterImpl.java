/*
 * Fetches the task category list for the task hall and reports the outcome to the view.
 * loadTaskTypes builds an observer, then issues the getAdTypeList request with default parameters
 * from a task on the IO executor; the observer's subscription is added to the presenter's
 * disposables.
 */
package com.hz.task.sdk.ui.taskhall;

import com.hz.sdk.core.TaskCenter;
import com.hz.task.sdk.api.TaskApi;
import com.hz.task.sdk.bean.YadTypeBean;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

public class TaskHallPresenterImpl extends BasePresenter<TaskHallContract.TaskHallView> implements TaskHallContract.TaskHallPresenter {

    @Override
    public void loadTaskTypes() {

        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                super.onSuccess(data);
                // A non-error reply with a non-empty list goes to loadYadType; a missing or empty
                // list and an error flag both go to onError, the latter with the error code.
                if (!data.getError()) {
                    YadTypeBean yadTypeBean = data.getJavaBean(YadTypeBean.class);
                    if(yadTypeBean!=null&&yadTypeBean.getList()!= null && yadTypeBean.getList().size()>0) {
                        view.loadYadType(yadTypeBean.getList());
                    }else{
                        view.onError("yadTypeBean is null ");
                    }
                }else{
                    view.onError(data.getErrCode());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // Request failures also end in onError, so the fragment's loading view is hidden
                // whether the call succeeds or not.
                view.onError(msg);
            }
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        TaskCenter.TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                execute(getService(TaskApi.class).getAdTypeList(HttpParamsUtils.buildDefaultParams()),observer);
            }
        });
    }
}
