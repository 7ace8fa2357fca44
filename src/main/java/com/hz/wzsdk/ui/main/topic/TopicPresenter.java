/*
 * Requests one page of the topic list and passes the result to the view. The request is built on
 * the IO executor and run through the inherited execute. The observer reports a non-empty list
 * with the empty flag false. It reports an empty or missing list, and any error response except
 * one code, as a null bean with the flag true. Transport failures go through onError.
 */
package com.hz.wzsdk.ui.main.topic;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.contract.topic.ITopic;
import com.hz.wzsdk.ui.entity.topic.TopicListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class TopicPresenter extends BasePresenter<ITopic> {

    public void loadTopicList(int pageSize,int pageNum) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean entity) {
                super.onSuccess(entity);
                if (!entity.getError()) {
                    TopicListBean bean = entity.getJavaBean(TopicListBean.class);
                    // A null bean, a null list and a list of size zero all count as empty.
                    if (bean != null && bean.getList() != null && bean.getList().size() !=0) {
                        view.topicResult(bean, false);
                    } else {
                        view.topicResult(null, true);
                    }
                } else {
                    // error code 100003 is not passed on to the view
                    if(!entity.getErrCode().equals("100003"))
                    view.topicResult(null, true);
                }
            }
            @Override
            public void onFail(String error) {
                super.onFail(error);
                // Only transport failures reach onError. Responses flagged as errors are reported
                // through topicResult or dropped.
                view.onError(error);
            }
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }
        };
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String,Object> params = new HashMap<>();
                // pageSize and pageNum are sent exactly as given, and no paging bounds are checked
                // here.
                params.put("pageSize",pageSize);
                params.put("pageNum",pageNum);
                execute(getService(WzApi.class).getTopicList(HttpParamsUtils.buildParams(params)), observer);
            }
        });
    }
}
