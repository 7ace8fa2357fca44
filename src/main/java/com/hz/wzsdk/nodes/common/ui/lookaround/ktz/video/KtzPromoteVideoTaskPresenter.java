/*
 * Loads the first page of CPS tasks for a type and delivers the result to the attached video-task
 * view. The observer is created on the caller's thread. The runnable on the IO executor builds the
 * signed parameters and starts queryCpsTaskList through execute with that observer. A reply whose
 * error flag is false is parsed into KtzNovelBean for getDataSuccess, while an error flag or
 * onFail routes a message to getDataFail.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround.ktz.video;

import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.nodes.common.api.NodesApi;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.KtzNovelBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class KtzPromoteVideoTaskPresenter extends BasePresenter<KtzPromoteVideoTaskView> {

    public void loadTaskList(int type) {
        CommonObserver<ResultBean> listCommonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    KtzNovelBean bean = result.getJavaBean(KtzNovelBean.class);
                    view.getDataSuccess(bean);
                } else {
                    view.getDataFail(result.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                view.getDataFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Tracks the subscription in the presenter's disposables.
                disposables.add(d);
            }
        };
        TaskCenter.TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("pageSize", 6);
                params.put("pageNum", 1);
                // The type passed in from the fragment becomes the taskGeneralizationType filter;
                // page size 6 and page 1 are fixed.
                params.put("taskGeneralizationType", type);
                execute(getService(NodesApi.class).queryCpsTaskList(
                        HttpParamsUtils.buildSignedParams(params)), listCommonObserver);
            }
        });
    }
}
