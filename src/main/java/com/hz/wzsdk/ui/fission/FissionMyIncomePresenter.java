/*
 * Fetches the current user's income summary and reports it to a MyIncomeView. requestMyIncome
 * prepares an observer, then on an IO task sends getIncomeSummary with parameters built from no
 * map and gives both to the inherited execute. The outcome splits three ways: a non-error result
 * parsed into MultiFissionMyIncomeBean, a server-flagged error with its message, or a call failure
 * with its error text. The last two both reach the same fail callback.
 */
package com.hz.wzsdk.ui.fission;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.MultiFissionContract;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.fission.MultiFissionMyIncomeBean;

import io.reactivex.disposables.Disposable;

public class FissionMyIncomePresenter extends BasePresenter<MultiFissionContract.Fission.MyIncomeView> {

    public void requestMyIncome() {
        final CommonObserver observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    MultiFissionMyIncomeBean javaBean = resultBean.getJavaBean(MultiFissionMyIncomeBean.class);
                    view.multiFissionMyIncome(javaBean);
                } else {
                    view.multiFissionMyIncomeFail(resultBean.getMsg());
                }
            }

            // onFail covers failures where no ResultBean exists, so the view gets one fail
            // callback whether the server or the call itself failed.
            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.multiFissionMyIncomeFail(errorMsg);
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
                // No request-specific parameters are sent. The cast on null fixes which
                // buildParams overload receives it.
                execute(getService(WzApi.class).getIncomeSummary(HttpParamsUtils.buildParams((java.util.Map<String, Object>) null)), observer);
            }
        });
    }
}
