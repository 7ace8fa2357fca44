/*
 * Two independent requests against WzApi, built the same way. An observer is created on the
 * calling thread, and the call is then issued on an IO thread through TaskExecutor with the
 * default request parameters. loadMiseman parses the reply into a MisemanBean and hands it, or an
 * error message, to the view. reportMiseman only logs the outcome. Both add their subscription to
 * the presenter's disposables.
 */
package com.hz.wzsdk.ui.account.miseman;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.miseman.MisemanBean;
import com.hz.wzsdk.ui.view.miseman.MisemanView;

import io.reactivex.disposables.Disposable;

/**
 * 玩赚达人
 *
 */

public class MisemanPresenter extends BasePresenter<MisemanView> {

    /**
     * 获取玩赚达人
     */
    public void loadMiseman() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                // A reply that arrives with the error flag set is passed on with the server's
                // message, so the view's onError receives both server-side errors and transport
                // failures.
                if (!bean.getError()) {
                    MisemanBean book = bean.getJavaBean(MisemanBean.class);
                    view.onMisemanResult(book);
                } else {
                    view.onError(bean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onError(msg);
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
                execute(getService(WzApi.class).getDrConfig(HttpParamsUtils.buildDefaultParams()), observer);
            }
        });
    }



    /**
     * Sends the default parameters to uploadSave and reports nothing back to the view, so the
     * outcome is visible only in the log.
     */
    public void reportMiseman() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                // When the server flags an error, nothing is logged at all; only transport
                // failures reach the log line in onFail.
                if (!bean.getError()) {
                    LogUtils2.logInfo("miseman", "玩赚达人上报成功--->");
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                LogUtils2.logInfo("miseman", "玩赚达人上报失败--->" + msg);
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
                execute(getService(WzApi.class).uploadSave(HttpParamsUtils.buildDefaultParams()), observer);
            }
        });
    }

}
