/*
 * Loads multi-fission info from the server and hands it to the attached view. multiFissionInfo
 * first builds a CommonObserver, then on an IO thread passes the getFissionInfo request and that
 * observer to execute. A response without the error flag becomes a MultiFissionInfoBean for
 * view.multiFissionInfo, while a flagged response or a failure sends a message to
 * multiFissionInfoFail.
 */
package com.hz.wzsdk.ui.fission;

import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.MultiFissionContract;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInfoBean;

import io.reactivex.disposables.Disposable;

public class MultiFissionInfoPresenter extends BasePresenter<MultiFissionContract.Fission.MultiFissionInfoView> {

    public void multiFissionInfo() {
        CommonObserver observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // A response can arrive normally yet carry the error flag, so the server's message
                // is reported as a failure instead of parsing a bean.
                if (!resultBean.getError()) {
                    MultiFissionInfoBean infoBean = resultBean.getJavaBean(MultiFissionInfoBean.class);
                    view.multiFissionInfo(infoBean);
                } else {
                    view.multiFissionInfoFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.multiFissionInfoFail(msg);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // The subscription is added to the presenter's shared disposables collection,
                // beside its other requests.
                disposables.add(disposable);
            }
        };
        TaskCenter.TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                execute(getService(WzApi.class).getFissionInfo(HttpParamsUtils.buildParams((java.util.Map<String, Object>) null)), observer);
            }
        });
    }
}
