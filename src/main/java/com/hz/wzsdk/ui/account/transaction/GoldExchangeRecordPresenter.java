/*
 * Loads a page of gold exchange records and forwards them to the view. The caller supplies only
 * the page number; page size is fixed at 15, and the parameters are encrypted and sent from an
 * IO-thread task. The view receives onGoldExchangeRecordResult with the data and false when the
 * page holds at least one record. It receives null with true for an empty page, a server error or
 * a transport failure.
 */
package com.hz.wzsdk.ui.account.transaction;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.assets.GoldExchangeRecordListBean;
import com.hz.wzsdk.ui.view.transaction.GoldExchangeRecordView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 金币兑换记录
 */

public class GoldExchangeRecordPresenter extends BasePresenter<GoldExchangeRecordView> {


    public void loadGoldExchangeRecords(int pageNum) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    GoldExchangeRecordListBean data = bean.getJavaBean(GoldExchangeRecordListBean.class);
                    // Requiring a non-empty list means a page past the end arrives as null with
                    // true. For example, pageNum 3 when only 20 records exist (15 + 5) produces
                    // that result.
                    if (data != null && data.getList() != null && data.getList().size() > 0) {
                        view.onGoldExchangeRecordResult(data, false);
                    } else {
                        view.onGoldExchangeRecordResult(null, true);
                    }
                } else {
                    view.onGoldExchangeRecordResult(null, true);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onGoldExchangeRecordResult(null, true);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Adds the subscription to the presenter's shared disposables collection, as every
                // request in these presenters does.
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("pageNum", pageNum);
                params.put("pageSize", 15);
                execute(getService(WzApi.class).getExchangeList(HttpParamsUtils.buildEncryptedParams(params)), observer);
            }
        });
    }
}
