/*
 * Fetches the current user's team data for the multi-level fission screen and reports it to
 * MultiFissionView2: the parsed bean on success, or a message on failure.
 */
package com.hz.wzsdk.ui.fission;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.entity.fission.MultiFissionMyTeamBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.MultiFissionView2;

import io.reactivex.disposables.Disposable;

public class MultiFissionPresenter extends BasePresenter<MultiFissionView2> {

    /**
     * Both failure paths end in multiFissionMyTeamFail. A server error passes the response's
     * message, and a transport failure passes the observer's error string. The request runs on the
     * I/O executor, and its subscription joins the inherited disposables collection.
     */
    public void getMultiFissionMyTeam() {
        CommonObserver<ResultBean> observer =  new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    MultiFissionMyTeamBean javaBean = bean.getJavaBean(MultiFissionMyTeamBean.class);
                    view.multiFissionMyTeam(javaBean);
                } else {
                    view.multiFissionMyTeamFail(bean.getMsg());
                }
            }

            @Override
            public void onFail(String s) {
                super.onFail(s);
                view.multiFissionMyTeamFail(s);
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
                execute(getService(WzApi.class).getMyTeam(HttpParamsUtils.buildAesParams(null)), observer);
            }
        });
    }

}
