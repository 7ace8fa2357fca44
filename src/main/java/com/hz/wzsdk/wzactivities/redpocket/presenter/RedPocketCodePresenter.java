/*
 * Presenter that fetches the red-packet code configuration and passes the result to a
 * RedPocketCodeView, using the shared observer-and-IO-thread pattern.
 */
package com.hz.wzsdk.wzactivities.redpocket.presenter;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.wzactivities.api.WzActivityApi;
import com.hz.wzsdk.wzactivities.redpocket.entity.RedPocketCodeBean;
import com.hz.wzsdk.wzactivities.redpocket.view.RedPocketCodeView;

import io.reactivex.disposables.Disposable;

public class RedPocketCodePresenter extends BasePresenter<RedPocketCodeView> {

    /**
     * Succeeds only when getError() is false, in which case the body is parsed into a
     * RedPocketCodeBean; a server error message or a transport failure message both go to
     * getCodeFail.
     */
    public void fetchRedPocketCode() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    RedPocketCodeBean codeBean =
                            bean.getJavaBean(RedPocketCodeBean.class);
                    view.getCodeSuccess(codeBean);
                } else {
                    view.getCodeFail(bean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.getCodeFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        // The request is sent with default params on TaskExecutor's IO thread, and its
        // subscription is added to disposables through onSubscribe.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                execute(
                        getService(WzActivityApi.class).redBagConfigRedCode(
                                HttpParamsUtils.buildDefaultParams()),
                        observer
                );
            }
        });
    }
}
