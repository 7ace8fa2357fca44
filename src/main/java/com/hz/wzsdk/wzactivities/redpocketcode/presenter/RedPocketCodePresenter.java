/*
 * Fetches a red-pocket code: requestRedPocketCode registers its subscription in the inherited
 * disposables, then in an AThread runnable calls redBagConfigRedCode with
 * HttpParamsUtils.buildDefaultParams and reports the outcome to RedPocketCodeView.
 */
package com.hz.wzsdk.wzactivities.redpocketcode.presenter;

import com.hz.sdk.core.thread.AThread;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.wzactivities.api.WzActivityApi;
import com.hz.wzsdk.wzactivities.redpocket.entity.RedPocketCodeBean;
import com.hz.wzsdk.wzactivities.redpocket.view.RedPocketCodeView;

import io.reactivex.disposables.Disposable;

public class RedPocketCodePresenter extends BasePresenter<RedPocketCodeView> {

    public void requestRedPocketCode() {
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if(!resultBean.getError()) {
                    RedPocketCodeBean bean = resultBean.getJavaBean(RedPocketCodeBean.class);
                    // The parsed bean is handed to getCodeSuccess as is, with no null check before
                    // it.
                    view.getCodeSuccess(bean);
                } else {
                    view.getCodeFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // Server error messages and failures both end in getCodeFail.
                view.getCodeFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        AThread.getInstance().run(new Runnable() {
            @Override
            public void run() {
                execute(getService(WzActivityApi.class).redBagConfigRedCode(HttpParamsUtils.buildDefaultParams()), observer);
            }
        });
    }
}
