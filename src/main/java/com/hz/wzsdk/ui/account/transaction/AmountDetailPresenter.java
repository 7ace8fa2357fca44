/*
 * Loads fund-flow records from getFundList and reports them through onAmountDetailResult: data
 * with false when there is something to show, and null with true otherwise. loadAmountDetails asks
 * for a fixed first page of ten records. loadAmountDetailsPage takes paging, fund type, currency
 * type and group type from the caller. Each request is issued on an IO thread via TaskExecutor,
 * and every failure path, including transport errors, ends in the same null-and-true call instead
 * of an error message.
 */
package com.hz.wzsdk.ui.account.transaction;

import android.util.Log;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.assets.AmountDetailListBean;
import com.hz.wzsdk.ui.view.transaction.AmountDetailView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class AmountDetailPresenter extends BasePresenter<AmountDetailView> {
    public void loadAmountDetails() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    AmountDetailListBean data = bean.getJavaBean(AmountDetailListBean.class);
                    // Here a non-null bean is enough to count as a result, even if its list is
                    // empty; the paged variant below also requires at least one entry.
                    if (data != null) {
                        view.onAmountDetailResult(data, false);
                    } else {
                        view.onAmountDetailResult(null, true);
                    }
                } else {
                    view.onAmountDetailResult(null, true);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // A transport failure is shown the same as an empty result, and the message is not
                // forwarded to the view.
                view.onAmountDetailResult(null, true);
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
                Map<String, Object> params = new HashMap<>();
                // Fixed query values: currency type 2, fund type 0, page 1, 10 records per page.
                params.put("currencyType", 2);
                params.put("fundType", 0);
                params.put("pageNum", 1);
                params.put("pageSize", 10);
                execute(getService(WzApi.class).getFundList(HttpParamsUtils.buildEncryptedParams(params)), observer);
            }
        });
    }

    public void loadAmountDetailsPage(int pageSize, int pageNum, int fundType, int currencyType, int type) {

        // Unlike loadAmountDetails, this map is built on the calling thread and captured by the IO
        // task. The type key is always sent as 0, and the caller's type argument goes out as
        // groupType.
        Map<String, Object> params = new HashMap<>();
        params.put("currencyType", currencyType);
        params.put("fundType", fundType);
        params.put("type", 0);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("groupType", type);
        Log.e("pgaipc669", params + "");
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    AmountDetailListBean data = bean.getJavaBean(AmountDetailListBean.class);
                    // An empty page, such as one past the last record, is reported the same way as
                    // an error: null with true.
                    if (data != null && data.getList() != null && data.getList().size() > 0) {
                        view.onAmountDetailResult(data, false);
                    } else {
                        view.onAmountDetailResult(null, true);
                    }
                } else {
                    view.onAmountDetailResult(null, true);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onAmountDetailResult(null, true);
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
                execute(getService(WzApi.class).getFundList(HttpParamsUtils.buildEncryptedParams(params)), observer);
            }
        });
    }

}
