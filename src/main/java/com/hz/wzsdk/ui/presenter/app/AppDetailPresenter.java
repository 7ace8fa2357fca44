/*
 * Requests the detail record for one app by its id and delivers it to AppDetailView, with the
 * network call running on the I/O executor.
 */
package com.hz.wzsdk.ui.presenter.app;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.api.ApiServices;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.AppDetailView;
import com.hz.wzsdk.ui.entity.earn.AppDetailBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class AppDetailPresenter extends BasePresenter<AppDetailView> {

    /**
     * Server errors and transport failures go to different view methods. showError receives the
     * response message, and onError receives the failure string, so the view can handle the two
     * cases differently.
     */
    public void getAppDetail(final int targetAppId) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    AppDetailBean javaBean = bean.getJavaBean(AppDetailBean.class);
                    view.getDetailInfo(javaBean);
                } else {
                    view.showError(bean.getMsg());
                }
            }

            @Override
            public void onFail(String s) {
                super.onFail(s);
                view.onError(s);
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
                // targetAppId is a final parameter so the background runnable can read it, and it
                // is the only field placed in the request body.
                Map<String, Object> map = new HashMap<>();
                map.put("targetAppId", targetAppId);
                execute(getService(ApiServices.class).getAppDetail(HttpParamsUtils.buildAesParams(map)), observer);
            }
        });
    }

}
