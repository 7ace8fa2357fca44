/*
 * Fetches the user's past feedback entries through WzApi.getFeedbackList and passes them to a
 * FeedbackRecordCallback view. The call starts from the IO executor, and its subscription is added
 * to the inherited disposables collection. Request failures reach the view through onError.
 */
package com.hz.wzsdk.ui.user.feedback;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.FeedbackRecordCallback;
import com.hz.wzsdk.ui.entity.kefu.FeedbackRecordListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 描述：获取反馈记录列表<br/>
 */

public class FeedbackRecordPresenter extends BasePresenter<FeedbackRecordCallback> {

    /**
     * Sends no paging fields, unlike the rank presenters.
     */
    public void loadFeedbackRecords() {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // The map stays empty, yet it still passes through HttpParamsUtils.buildParams
                // like the other requests.
                HashMap<String, Object> map = new HashMap<>();
                execute(getService(WzApi.class).getFeedbackList(HttpParamsUtils.buildParams(map)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        // The parsed bean goes to the view without a null or empty-list check, and
                        // a refused response becomes a null argument. The view must therefore
                        // handle null in both cases.
                        if (!resultBean.getError()) {
                            FeedbackRecordListBean bean = resultBean.getJavaBean(FeedbackRecordListBean.class);
                            view.getFeedbackRecordResult(bean);
                        } else {
                            view.getFeedbackRecordResult(null);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        view.onError(errorMsg);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // The subscription is kept alongside the presenter's others in the
                        // inherited disposables collection.
                        disposables.add(disposable);
                    }
                });
            }
        });
    }
}
