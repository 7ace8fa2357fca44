/*
 * Fetches paged withdrawal statistics for a withdrawal-record view using two request methods. They
 * differ only in the endpoint: getWithdrawStat or getBillingStat. Each method builds an observer,
 * then on an IO task puts timeStart, pageNum and pageSize into a map and passes the endpoint call
 * and observer to the inherited execute. Both observers parse a non-error ResultBean into
 * MultiFissionInviteWithdrawalListBean for multiFissionWithdrawalList. Any other outcome goes to
 * multiFissionWithdrawalListFail, and each subscription is added to the inherited disposables.
 */
package com.hz.wzsdk.ui.fission;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.MultiFissionContract;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteWithdrawalListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class FissionWithdrawalListPresenter extends BasePresenter<MultiFissionContract.Fission.FissionsInviteWithdrawalRecordView> {

    /**
     * Paging values are sent exactly as given, with no range check. For example, pageNum 2 and
     * pageSize 20 put the boxed Integers 2 and 20 into the map next to timeStart.
     */
    public void requestWithdrawalList(final String timeStart, final int pageNum, final int pageSize) {
        final CommonObserver observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // The error flag decides between parsing the page bean and forwarding the server's
                // message.
                if (!resultBean.getError()) {
                    MultiFissionInviteWithdrawalListBean javaBean = resultBean.getJavaBean(MultiFissionInviteWithdrawalListBean.class);
                    view.multiFissionWithdrawalList(javaBean);
                } else {
                    view.multiFissionWithdrawalListFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.multiFissionWithdrawalListFail(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Every page request adds its own subscription to the shared disposables
                // collection.
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("timeStart", timeStart);
                map.put("pageNum", pageNum);
                map.put("pageSize", pageSize);
                execute(getService(WzApi.class).getWithdrawStat(HttpParamsUtils.buildParams(map)), observer);
            }
        });
    }

    /**
     * Sends the same three parameters as requestWithdrawalList but to getBillingStat. It reports
     * through the same two view callbacks, so a view that fires both requests cannot tell from the
     * callback which one answered.
     */
    public void requestWithdrawalListFiltered(final String timeStart, final int pageNum, final int pageSize) {
        final CommonObserver observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // This branch parses into the same bean type as the other method, so both
                // endpoints must return data with that shape.
                if (!resultBean.getError()) {
                    MultiFissionInviteWithdrawalListBean javaBean = resultBean.getJavaBean(MultiFissionInviteWithdrawalListBean.class);
                    view.multiFissionWithdrawalList(javaBean);
                } else {
                    view.multiFissionWithdrawalListFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                view.multiFissionWithdrawalListFail(errorMsg);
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
                Map<String, Object> map = new HashMap<>();
                map.put("timeStart", timeStart);
                map.put("pageNum", pageNum);
                map.put("pageSize", pageSize);
                // Everything up to this point matches requestWithdrawalList; only this endpoint
                // differs.
                execute(getService(WzApi.class).getBillingStat(HttpParamsUtils.buildParams(map)), observer);
            }
        });
    }
}
