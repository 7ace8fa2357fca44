/*
 * Sends a task search request for a key and reports the outcome to TaskSearchView. A non-empty
 * list goes to onSearchResult, and a missing or empty list goes to onSearchNull. A server error
 * flag or a failed call goes to onRequestError.
 */
package com.hz.task.sdk.ui.search;

import com.hz.task.sdk.api.TaskApi;
import com.hz.sdk.core.TaskCenter;
import com.hz.task.sdk.bean.search.TaskSearchListBean;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class TaskSearchPresenter extends BasePresenter<TaskSearchView> {

    public void requestSearch(String key){
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                // When the error flag is set, the server's message is passed on instead of parsing
                // a result.
                if (!bean.getError()) {
                    TaskSearchListBean searchBean = bean.getJavaBean(TaskSearchListBean.class);
                    if (null != searchBean && null != searchBean.getXadList()) {
                        if (searchBean.getXadList().size() > 0) {
                            view.onSearchResult(searchBean);
                        }
                        else {
                            view.onSearchNull();
                        }
                    } else {
                        view.onSearchNull();
                    }
                } else {
                    view.onRequestError(bean.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                view.onRequestError(error);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Each subscription is added to the disposables held by the base presenter.
                disposables.add(d);
            }
        };

        // Parameters are built and the call is started on the IO executor. The key goes in hotKey,
        // with searchType fixed at 3 and appType at 1.
        TaskCenter.TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> param = new HashMap<>();
                param.put("hotKey", key);
                param.put("searchType", 3);
                param.put("appType", 1);
                TaskApi service = getService(TaskApi.class);
                execute(service.searchTasks(HttpParamsUtils.buildParams(param)), observer);
            }
        });
    }

}
