/*
 * Polls the task-finish count every ten minutes and hands it to the view. Also loads the
 * withdrawal config for the reward notice dialog and a customer-service config for the view. Every
 * request follows the same pattern: a CommonObserver adds its subscription to disposables, then
 * execute runs on an IO thread through TaskCenter. startPolling reuses a single timer and cancels
 * any earlier schedule. dispose stops the timer before the base cleanup runs.
 */
package com.hz.wzsdk.ui.task;

import android.util.Log;

import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ActivityApi;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.dialog.RewardNoticeDialog;
import com.hz.wzsdk.ui.MultiFissionContract;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.common.TaskFinishCount;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class TaskPresenter extends BasePresenter<MultiFissionContract.TaskContract.TaskView>  {
    /**
     * Created on the first startPolling call and reused after that; cancelled in dispose.
     */
    private RxTimerUtils timer;

    /**
     * Wall-clock millis of the last count request. It starts at 0, so the first tick always loads.
     */
    private long lastTaskLoadTime;

    /**
     * Errors, transport failures and a null parsed body are all dropped silently. The view hears
     * only about a successful, non-null count.
     */
    private void loadTaskFinishCount() {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    TaskFinishCount taskFinishCount = resultBean.getJavaBean(TaskFinishCount.class);
                    if (taskFinishCount != null) {
                        view.onTaskFinish(taskFinishCount);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        TaskCenter.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                execute(getService(WzApi.class).getNewerReward(HttpParamsUtils.buildParams((java.util.Map<String, Object>) null)),
                        commonObserver);
            }
        });
    }

    /**
     * A repeat call cancels the running schedule and starts a new one with zero delay, so the
     * first tick fires at once.
     */
    public void startPolling() {
        if (timer == null) {
            timer = RxTimerUtils.get();
        } else {
            timer.cancel();
        }
        timer.interval(0L, 600000L, new RxTimerUtils.OnRxTimer() {//每隔10分钟轮询一次
            @Override
            public void doNext(long number) {
                // Normal ticks are 600000 ms apart and pass this check. If startPolling runs twice
                // within 50 s, the second call's immediate tick sees a gap under 50000 ms and logs
                // instead of loading.
                if (System.currentTimeMillis() - lastTaskLoadTime > 50000L) {//加点容错时间
                    loadTaskFinishCount();
                    // The time is recorded when the request is queued, not when it completes,
                    // because loadTaskFinishCount only schedules the work.
                    lastTaskLoadTime = System.currentTimeMillis();
                } else {
                    Log.e("TAG","\u83b7\u53d6\u4efb\u52a1\u72b6\u6001\u63a5\u53e3\u7684\u8ba1\u65f6\u5668\u5f02\u5e38");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void dispose() {
        // The timer is cancelled first so that no further tick starts a request once the presenter
        // is disposed.
        if (timer != null) {
            timer.cancel();
        }
        super.dispose();
    }

    /**
     * A successful, non-null config is kept for the coin notice dialog; errors and failures keep
     * nothing.
     */
    public void loadWithdrawalConfig(){
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()){
                    WithdrawalConfigBean configBean = resultBean.getJavaBean(WithdrawalConfigBean.class);
                    // The setter is static, so the config is shared by the dialog class rather
                    // than held by this presenter.
                    if (configBean!=null) RewardNoticeDialog.setWithdrawalConfig(configBean);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        TaskCenter.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                execute(getService(WzApi.class).fetchWithdrawConfig(HttpParamsUtils.buildParams((java.util.Map<String, Object>) null)),
                        observer);
            }
        });
    }

    /**
     * 接口请求,获取玩家客服数据
     */
    public void loadWanJiaData(int type) {
        // The view gets onWanJiaDataFail on three paths: the error flag is set, the parsed bean is
        // null (both use the server message), or the transport fails.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    ContactServiceBean configBean = resultBean.getJavaBean(ContactServiceBean.class);
                    if (configBean != null) {
                        view.onWanJiaDataSuccess(configBean);
                    } else {
                        view.onWanJiaDataFail(resultBean.getMsg());
                    }
                } else {
                    view.onWanJiaDataFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onWanJiaDataFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        TaskCenter.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                //自定义参数
                Map<String, Object> params = new HashMap<>();
                params.put("type", type);
                // Unlike the other requests here, this one goes through ActivityApi instead of
                // WzApi and sends only the type.
                execute(getService(ActivityApi.class).fetchCustomerServiceConfig(HttpParamsUtils.buildParams(params)),
                        observer);
            }
        });

    }
}
