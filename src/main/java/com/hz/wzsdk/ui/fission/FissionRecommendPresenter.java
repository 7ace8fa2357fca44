/*
 * Requests the invite recommendation list and passes it to a recommend view. requestRecommendList
 * creates an observer, then queues an IO task that sends getRecommendList with parameters built
 * from a null map. The call and observer go to the inherited execute. A non-error ResultBean
 * becomes a MultiFissionInviteRecommendListBean for multiFissionRecommend. An error flag or a call
 * failure produces a message for multiFissionRecommendFail.
 */
package com.hz.wzsdk.ui.fission;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.MultiFissionContract;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteRecommendListBean;

import io.reactivex.disposables.Disposable;

public class FissionRecommendPresenter extends BasePresenter<MultiFissionContract.Fission.FissionRecommendView> {

    public void requestRecommendList() {
        final CommonObserver observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // Only a result whose error flag is false is parsed, so the success callback never
                // receives a bean from a response marked as an error.
                if (!resultBean.getError()) {
                    MultiFissionInviteRecommendListBean javaBean = resultBean.getJavaBean(MultiFissionInviteRecommendListBean.class);
                    view.multiFissionRecommend(javaBean);
                } else {
                    view.multiFissionRecommendFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.multiFissionRecommendFail(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The subscription joins the inherited disposables collection, one entry per call.
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // No query values are added; the null cast selects the Map overload of
                // buildParams.
                execute(getService(WzApi.class).getRecommendList(HttpParamsUtils.buildParams((java.util.Map<String, Object>) null)), observer);
            }
        });
    }
}
