/*
 * Fetches the one-money configuration and submits a one-money withdrawal application, reporting
 * each outcome to the view. Both methods build a CommonObserver whose callbacks talk to the view,
 * then run a signed request on the IO executor through execute. A successful config load also
 * writes the minimum task amount into OneMoneyTaskPresenter's static field. Until that happens,
 * OneMoneyTaskPresenter.getTaskMinAmount returns its fallback.
 */
package com.hz.wzsdk.ui.presenter.onemoney;

import android.text.TextUtils;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.OneMoneyTaskView2;
import com.hz.wzsdk.ui.entity.onemoney.OneMoneyConfigBean;
import com.hz.wzsdk.ui.entity.onemoney.OneMoneyRewardBean;

import io.reactivex.disposables.Disposable;

public class OneMoneyPresenter extends BasePresenter<OneMoneyTaskView2> {

    public void loadOneMoneyConfig(){
        // Request failures go to view.onError here, while applyOneMoney sends them to
        // view.onRequestError.
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>(){

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                view.onError(errMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // The Disposable joins the inherited disposables collection, which ties the
                // pending request to this presenter.
                disposables.add(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // An error response and an unparsable body both reach the view as a null config,
                // so getOneMoneyCfgResult must accept null.
                if (!resultBean.getError()) {
                    OneMoneyConfigBean oneMoneyConfigBean = resultBean.getJavaBean(OneMoneyConfigBean.class);
                    if (oneMoneyConfigBean != null) {
                        // An empty amount is skipped, so any earlier value, or the "0.3" fallback,
                        // stays in effect.
                        if (!TextUtils.isEmpty(oneMoneyConfigBean.getTaskMinAmount())) {
                            OneMoneyTaskPresenter.setTaskMinAmount(oneMoneyConfigBean.getTaskMinAmount());
                        }
                        view.getOneMoneyCfgResult(oneMoneyConfigBean);
                    } else {
                        view.getOneMoneyCfgResult(null);
                    }
                } else {
                    view.getOneMoneyCfgResult(null);
                }
            }
        };

        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // No business parameters are sent; signParams receives a null map.
                execute(getService(WzApi.class).getOneMoneyConfig(HttpParamsUtils.signParams(null)), commonObserver);
            }
        });

    }

    public void applyOneMoney(){

        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>(){

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                view.onRequestError(errMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // Only a non-error response with a parsable reward bean counts as success. Every
                // other case falls through to the error routing below.
                if (!resultBean.getError()) {
                    OneMoneyRewardBean oneMoneyRewardBean = resultBean.getJavaBean(OneMoneyRewardBean.class);
                    if (oneMoneyRewardBean != null) {
                        view.getOneMoneyApplyResult(oneMoneyRewardBean);
                        return;
                    }
                }
                // Comparing from the constant side means a null error code falls to onRequestError
                // with the response message. Only code 602007 is routed to onMoneyNotEnough.
                if ("602007".equals(resultBean.getErrCode())) {
                    view.onMoneyNotEnough();
                } else {
                    view.onRequestError(resultBean.getMsg());
                }
            }
        };

        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                execute(getService(WzApi.class).applyOneMoneyWithdraw(HttpParamsUtils.signParams(null)), commonObserver);
            }
        });

    }
}
