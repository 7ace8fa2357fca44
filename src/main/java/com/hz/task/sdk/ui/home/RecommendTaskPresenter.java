/*
 * Requests the recommended tasks on the IO runner and passes the parsed RecBean to the view's
 * onGetRec. An error result and a failed request both end only in a toast that starts with the
 * same failure prefix.
 */
package com.hz.task.sdk.ui.home;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.task.sdk.bean.RecBean;
import com.hz.task.sdk.api.TaskApi;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

/**
 * 推荐任务
 *
 */

public class RecommendTaskPresenter extends BasePresenter<RecommendView> {


    public void loadRecommendTask() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean t) {
                super.onSuccess(t);
                if (!t.getError()) {
                    RecBean bean = t.getJavaBean(RecBean.class);
                    // There is no null check here, so whatever getJavaBean returns, null included,
                    // reaches onGetRec.
                    view.onGetRec(bean);
                }else{
                    // On an error result the server message is appended to the prefix; on a failed
                    // request the text comes from the failure string instead.
                    toast("推荐任务失败:"+t.getMsg());
                }


            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
                toast("推荐任务失败:"+e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };




        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // No extra parameters are needed, so the default parameter set is sent.
                execute(getService(TaskApi.class).getRecommend(HttpParamsUtils.buildDefaultParams()), observer);
            }
        });
    }


}
