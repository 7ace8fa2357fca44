/*
 * Fetches one page of the user's withdrawal records, fifteen per page, and reports the result to a
 * WithdrawalRecordView. The callback chooses between a list result and an empty result.
 */
package com.hz.wzsdk.ui.account.transaction;

import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.MultiFissionContract;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.assets.WithdrawalRecordListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class WithdrawalRecordPresenter extends BasePresenter<MultiFissionContract.Views.WithdrawalRecordView> {

    /**
     * pageNum is sent exactly as given, with no range check. The second argument to the view is
     * true whenever no records are delivered: an error flag, a missing or empty list, or a network
     * failure. It is false only when a non-empty list arrives.
     */
    public void loadWithdrawalRecords(int pageNum) {
        CommonObserver<ResultBean> callback = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    WithdrawalRecordListBean withdrawalRecordListBean = resultBean.getJavaBean(WithdrawalRecordListBean.class);
                    // A null list and an empty list are treated alike, so the view never receives
                    // a bean without records.
                    if (withdrawalRecordListBean == null || withdrawalRecordListBean.getList() == null || withdrawalRecordListBean.getList().size() <= 0) {
                        view.onWithdrawalRecordResult(null, true);
                    } else {
                        view.onWithdrawalRecordResult(withdrawalRecordListBean, false);
                    }
                } else {
                    view.onWithdrawalRecordResult(null, true);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.onWithdrawalRecordResult(null, true);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Registers the subscription in the inherited disposables collection.
                disposables.add(disposable);
            }
        };
        TaskCenter.TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("pageNum", pageNum);
                // The page size is fixed, so callers choose only which page to load.
                params.put("pageSize", 15);
                execute(getService(WzApi.class).getWithdrawList(HttpParamsUtils.buildRequestParams(params)), callback);
            }
        });
    }
}
