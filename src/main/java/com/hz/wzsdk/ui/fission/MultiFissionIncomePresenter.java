/*
 * Fetches paged fission income data from the server and hands it to the view. Each query builds
 * its result observer on the calling thread, then, on an IO thread from TaskExecutor, fills a
 * parameter map, wraps it with HttpParamsUtils.buildAesParams and passes the API call and observer
 * to the inherited execute. Each Disposable is added to the inherited disposables collection. The
 * ResultBean error flag decides between mapping the payload to a bean for the view and passing the
 * server message to a failure callback.
 */
package com.hz.wzsdk.ui.fission;

import android.text.TextUtils;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.MultiFissionIncomeView;
import com.hz.wzsdk.ui.entity.fission.MultiFissionDayStatBean;
import com.hz.wzsdk.ui.entity.fission.MultiFissionIncomeDetailBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MultiFissionIncomePresenter extends BasePresenter<MultiFissionIncomeView> {

    /**
     * pageNum and pageSize are sent unchanged, so paging rules such as whether the first page is 0
     * or 1 are set by the server.
     */
    public void queryIncomeDetail(String startTime, String endTime, String withdrawMemberId, int pageNum, int pageSize) {
        CommonObserver<ResultBean> cloudSyncContainer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean res) {
                super.onSuccess(res);
                // getError() true means the server answered but reported a failure, and getMsg()
                // carries its text; otherwise getJavaBean maps the payload to the detail bean.
                if (!res.getError()) {
                    MultiFissionIncomeDetailBean model = res.getJavaBean(MultiFissionIncomeDetailBean.class);
                    view.multiFissionIncomeListIncomeDetail(model);
                } else {
                    view.multiFissionIncomeListDayStatFail(res.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.multiFissionIncomeListDayStatFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registering the Disposable keeps the request tied to the presenter's collection
                // rather than left running on its own.
                disposables.add(d);
            }
        };

        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                // The map is built inside the Runnable from captured arguments, which are
                // effectively final, so work runs off the caller's thread.
                Map<String, Object> params = new HashMap<>();
                params.put("timeStart", startTime);
                params.put("timeEnd", endTime);
                // TextUtils.isEmpty is true for both null and "", so either value omits the
                // withdrawMemberId key entirely rather than sending it blank.
                if (!TextUtils.isEmpty(withdrawMemberId)) {
                    params.put("withdrawMemberId", withdrawMemberId);
                }
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                execute(getService(WzApi.class)
                        .getIncomeDetail(HttpParamsUtils.buildAesParams(params)), cloudSyncContainer);
            }
        });
    }

    /**
     * Same flow as queryIncomeDetail but without the member filter, and the payload maps to the
     * day-stat bean.
     */
    public void queryDayStat(String startTime, String endTime, int pageNum, int pageSize) {
        CommonObserver<ResultBean> cloudSyncContainer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean res) {
                super.onSuccess(res);
                if (!res.getError()) {
                    MultiFissionDayStatBean model = res.getJavaBean(MultiFissionDayStatBean.class);
                    view.multiFissionIncomeListDayStat(model);
                } else {
                    view.multiFissionIncomeListDayStatFail(res.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.multiFissionIncomeListDayStatFail(msg);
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
                params.put("timeStart", startTime);
                params.put("timeEnd", endTime);
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                execute(getService(WzApi.class)
                        .getDayStat(HttpParamsUtils.buildAesParams(params)), cloudSyncContainer);
            }
        });
    }
}
