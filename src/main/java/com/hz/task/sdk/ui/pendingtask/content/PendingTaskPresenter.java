/*
 * Fetches one page of in-progress tasks, a single recommended task id, and the result of
 * abandoning a task. Each method builds a CommonObserver on the calling thread, then switches to
 * an IO thread through TaskExecutor to assemble parameters and pass the TaskApi call to execute
 * with that observer. Each observer adds its subscription to the presenter's shared disposables
 * collection. Server-side errors (result.getError() true) and transport failures (onFail) reach
 * the view or a toast differently in each method.
 */
package com.hz.task.sdk.ui.pendingtask.content;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.task.sdk.api.TaskApi;
import com.hz.task.sdk.bean.PlayingListBean;
import com.hz.task.sdk.bean.RecBean;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class PendingTaskPresenter extends BasePresenter<AdTarget.View> implements AdTarget.Presenter {

    @Override
    public void loadPlayingList(final int type, final int pageNum) {
        // A non-error reply with a missing or empty list still calls showYadPlayingList, passing
        // null. A server error goes to showError with flag true, while a transport failure goes to
        // onError, so the view gets three distinct outcomes.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    PlayingListBean bean = result.getJavaBean(PlayingListBean.class);
                    if (null != bean && bean.getList() != null && bean.getList().size() > 0) {
                        //如果数据部位null,说明查询到数据了.
                        view.showYadPlayingList(bean.getList());
                    } else {
                        //如果为null,说明没有数据了,通知页面更新
                        view.showYadPlayingList(null);
                    }
                } else {
                    view.showError(result.getMsg(), true);
                }
            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
                view.onError(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Keeps this request's subscription together with the presenter's other requests
                // in the shared disposables.
                disposables.add(d);
            }
        };

        // type and pageNum are final so the runnable can capture them. Only parameter building and
        // the call start happen on the IO thread.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("type", type);
                params.put("pageNum", pageNum);
                // The page size is fixed at 10 here, so callers can change only type and pageNum.
                params.put("pageSize", 10);
                execute(getService(TaskApi.class).getPlayingList(HttpParamsUtils.buildParams(params)), observer);
            }
        });

    }

    @Override
    public void loadRecTask() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    RecBean softBean = result.getJavaBean(RecBean.class);
                    // An adId of 0 counts as no recommendation and produces the same message as a
                    // server error. A transport failure (onFail) only shows a toast and never
                    // calls the view.
                    if (null != softBean && softBean.getAdId() != 0) {
                        view.recSuccess(softBean.getAdId());
                    } else {
                        view.showError("推荐任务失败!", false);
                    }
                } else {
                    view.showError("推荐任务失败!", false);
                }
            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
                toast("推荐任务失败:" + e);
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
                // No request-specific parameters are sent, only those returned by
                // buildDefaultParams.
                execute(getService(TaskApi.class).getRecommend(HttpParamsUtils.buildDefaultParams()), observer);
            }
        });
    }

    @Override
    public void abandonTask(final int adId, final int index) {
        // Only adId is sent to the server. index stays local and is handed back through
        // abandonSuccess, so the view knows which entry succeeded.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                // Unlike the other observers, the error branch comes first here. Both server
                // errors and transport failures end in the same toast prefix, and the view is
                // called only on success.
                if (result.getError()) {
                    toast("放弃失败:" + result.getMsg());
                } else {
                    view.abandonSuccess(index);
                }

            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
                toast("放弃失败:" + e);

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
                params.put("adId", adId);
                execute(getService(TaskApi.class).abandonAd(HttpParamsUtils.buildParams(params)), observer);
            }
        });
    }
}
