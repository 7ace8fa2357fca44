/*
 * Sends a user's feedback text and contact value to the server through WzApi.submitFeedback and
 * reports the outcome to a FeedbackCallback view. The request starts from the IO executor. Its
 * subscription is added to the inherited disposables collection.
 */
package com.hz.wzsdk.ui.user.feedback;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.FeedbackCallback;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 反馈提交的控制器  <br>
 */

public class FeedbackPresenter extends BasePresenter<FeedbackCallback> {

    /**
     * Sends the feedback text and contact on the IO executor. The view hears back through
     * feedbackSuccess, or through onError when the request fails or the server refuses it.
     */
    public void submitFeedback(final String content, final String contact) {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                // Both values are sent exactly as passed, with no length or emptiness check here.
                // Any validation is up to the caller or the server.
                map.put("content", content);
                map.put("contact", contact);
                execute(getService(WzApi.class).submitFeedback(HttpParamsUtils.buildParams(map)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        // A response that arrives with its error flag set is shown with the
                        // server's own message. From the callback alone, the view cannot tell it
                        // apart from a network failure.
                        if (resultBean.getError()) {
                            view.onError(resultBean.getMsg());
                        } else {
                            view.feedbackSuccess();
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
                        // The subscription is stored in the disposables collection inherited from
                        // BasePresenter.
                        disposables.add(disposable);
                    }
                });
            }
        });
    }
}
