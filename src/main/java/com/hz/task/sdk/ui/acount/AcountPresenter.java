/*
 * Loads one page of reward records for the account screen and reports the outcome to its view.
 */
package com.hz.task.sdk.ui.acount;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.task.sdk.api.TaskApi;
import com.hz.task.sdk.bean.YadListBean;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class AcountPresenter extends BasePresenter<AcountContract.AcountView> implements AcountContract.PageLoader {
    @Override
    public void loadList(int page) {
        // Every outcome ends in a view call. Usable rows go to showList; an error flag, a missing
        // bean or an empty list all become showList(null); a transport failure becomes
        // showListError.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    YadListBean list = result.getJavaBean(YadListBean.class);
                    if (list == null || list.getList() == null || list.getList().size() <= 0) {
                        view.showList(null);
                    } else {
                        view.showList(list);
                    }
                } else {
                    view.showList(null);
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                view.showListError();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }
        };

        // The request body is built and the call is started on the IO executor. The page size is
        // fixed at 10, and HttpParamsUtils.buildParams wraps the two paging fields before sending.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> jsonParam = new HashMap<>();
                // The page number arrives from the view unchanged, so numbering stays 1-based, as
                // the fragment keeps it.
                jsonParam.put("pageNum", page);
                jsonParam.put("pageSize", 10);
                Map<String, Object> body = HttpParamsUtils.buildParams(jsonParam);
                execute(getService(TaskApi.class).getRewardList(body), observer);
            }
        });

    }
}
