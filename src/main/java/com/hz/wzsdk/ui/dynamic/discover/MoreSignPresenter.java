/*
 * Loads a check-in configuration, a list of extra check-in tasks and ad tip entries from the
 * server, and sends each to the MultiFissionContract view. It also claims check-in rewards and
 * reports finished tasks. Each request is posted to the TaskExecutor IO runner, and its Disposable
 * goes into the shared disposables collection. Every returned list is filtered in place by
 * dropping entries that RiskManager marks as disabled. loadSignConfig keeps its last accepted
 * result in signConfig and EarnCache, and on a transport failure it hands the cached copy to
 * requestData.
 */
package com.hz.wzsdk.ui.dynamic.discover;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.ActivityApi;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.cache.EarnCache;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.RewardBean;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.core.entity.dialog.AdTipsBean;
import com.hz.wzsdk.core.entity.red.AppSignTaskListBean;
import com.hz.wzsdk.ui.MultiFissionContract;
import com.hz.wzsdk.ui.api.WzApi;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;

public class MoreSignPresenter extends BasePresenter<MultiFissionContract.View> {
    /**
     * Used only for the retry countdown. After the first retry fires, the timer is cancelled and
     * set to null, so later report failures from this presenter are not retried.
     */
    private RxTimerUtils timer = RxTimerUtils.get();

    /**
     * Last config accepted by loadSignConfig after filtering, or null when the server sent no
     * conditions or no rewards. It is written from the network callbacks.
     */
    private SignListBean signConfig;


    // Retries the task report once after a short delay
    final void scheduleRetry(String taskKey) {
        if (timer != null) {
            // Waits 2000 ms. doNext ignores the ticks because only completion matters.
            timer.countdown(2000L, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long number) {
                }

                @Override
                public void onComplete() {
                    // Example: a first failure schedules this call 2 s later. If that call fails
                    // too, scheduleRetry finds timer null and does nothing, so there is at most
                    // one retry.
                    reportTask(taskKey);
                    timer.cancel();
                    timer = null;
                }
            });
        }
    }

    /**
     * The two requests run independently, so the view may get updateSignList before
     * updateSignConfig.
     */
    public void loadData() {
        loadSignConfig();
        loadTaskList();
    }

    public void reportTask(String taskKey) {
        // Posts a completion for taskKey with num fixed at 0. Only a transport failure (onFail)
        // leads to a retry.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {

                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("num", 0);
                paramsMap.put("taskKey", taskKey);
                execute(
                        getService(WzApi.class).reportTask(HttpParamsUtils.buildRequestParams(paramsMap)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean result) {
                                super.onSuccess(result);
                                // A response with its error flag set is dropped silently: there is
                                // no view callback and no retry.
                                if (!result.getError()) {
                                    view.onReportReward();
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                scheduleRetry(taskKey);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                // The Disposable joins the shared disposables collection, as in
                                // every request in this class.
                                disposables.add(d);
                            }
                        });
            }
        });
    }

    public void loadTaskList() {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                execute(
                        getService(WzApi.class).getSignMoreList(HttpParamsUtils.buildRequestParams(null)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean result) {
                                super.onSuccess(result);

                                if (!result.getError()) {
                                    // The list is filtered only when it is non-empty. A null bean
                                    // still reaches the view below.
                                    AppSignTaskListBean appSignTaskListBean = result.getJavaBean(AppSignTaskListBean.class);
                                    if (appSignTaskListBean != null && null != appSignTaskListBean.getList() && appSignTaskListBean.getList().size() > 0) {
                                        for (ListIterator<AppSignTaskListBean.AppSignTaskBean> listIterator = appSignTaskListBean.getList().listIterator(); listIterator.hasNext(); ) {
                                            AppSignTaskListBean.AppSignTaskBean rewardBean = listIterator.next();
                                            // The numeric appId is turned into a string for the
                                            // check. For example, appId 12 is looked up as "12".
                                            if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(rewardBean.getAppId()))) {
                                                // Removing through the iterator changes the bean's
                                                // own list, so the view receives the pruned list.
                                                listIterator.remove();
                                            }
                                        }
                                    }
                                    // Runs even when the bean is null or its list is now empty. An
                                    // error response skips this, so the view gets no update then.
                                    view.updateSignList(appSignTaskListBean);
                                }

                            }

                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
                                // On a transport failure the view gets null, the same as an empty
                                // result.
                                view.updateSignList(null);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                disposables.add(d);
                            }
                        });
            }
        });
    }

    /**
     * Requests the reward for signCfgId. showDialog is not used here; it is only passed on to the
     * view on success.
     */
    public void claimReward(int signCfgId, boolean showDialog) {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("signCfgId", signCfgId);
                execute(
                        getService(WzApi.class).getSignV2Reward(HttpParamsUtils.buildRequestParams(paramsMap)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean result) {
                                super.onSuccess(result);
                                if (!result.getError()) {
                                    RewardBean rewardBean = result.getJavaBean(RewardBean.class);
                                    // A success that carries no RewardBean gives the view no
                                    // callback.
                                    if (rewardBean != null) {
                                        view.onReceiveSignRewardSuccess(rewardBean, showDialog);
                                    }
                                } else {
                                    // A business error shows the server's message. It is then
                                    // reported with the get-reward endpoint URL and labels for the
                                    // page and the action.
                                    view.onToast(result.getMsg());
                                    UrlReportUtils.reportBizError(
                                            ApiConfig.getInstance().getBaseUrl() + "/app/api/wz/activity/sign/v2/get-reward",
                                            result.getErrCode(),
                                            result.getMsg(),
                                            "更多签到页面", "领取奖励");
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
                                // The no-argument onToast is used for transport failures, where
                                // there is no server message.
                                view.onToast();
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                disposables.add(d);
                            }
                        });


            }
        });
    }

    /**
     * Results go to signConfig, EarnCache and the view, in that order.
     */
    public void loadSignConfig() {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                execute(
                        getService(WzApi.class).fetchSignV2Config(HttpParamsUtils.buildRequestParams(null)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean result) {
                                super.onSuccess(result);
                                if (!result.getError()) {
                                    SignListBean signListBean = result.getJavaBean(SignListBean.class);
                                    // Accepted only when both signConds and rewards are non-empty.
                                    // Filtering comes after this check, so a config whose
                                    // conditions are all disabled is still stored with an empty
                                    // list.
                                    if (signListBean != null
                                            && signListBean.getSignConds() != null
                                            && signListBean.getSignConds().size() > 0
                                            && signListBean.getRewards() != null
                                            && signListBean.getRewards().size() > 0) {

                                        for (ListIterator<SignListBean.SignCond> listIterator = signListBean.getSignConds().listIterator(); listIterator.hasNext(); ) {
                                            SignListBean.SignCond rewardBean = listIterator.next();
                                            // Conditions are filtered by taskKeyType, not by appId
                                            // as in loadTaskList.
                                            if (RiskManager.getInstance().isAdTypeDisabled(rewardBean.getTaskKeyType())) {
                                                listIterator.remove();
                                            }
                                        }
                                        signConfig = signListBean;
                                    } else {
                                        // A config missing conditions or rewards clears the field.
                                        // A null is then also written to EarnCache, replacing any
                                        // earlier cached config.
                                        signConfig = null;
                                    }
                                    // The cache and the view receive the same object, so the
                                    // filtered list is what gets cached.
                                    EarnCache.getInstance().setSignList(signConfig);
                                    view.updateSignConfig(signConfig);
                                } else {
                                    // A business error is only reported. signConfig, the cache and
                                    // the view are left as they were.
                                    UrlReportUtils.reportBizError(
                                            ApiConfig.getInstance().getBaseUrl() + "/app/api/wz/activity/sign/v2/config",
                                            result.getErrCode(),
                                            result.getMsg(),
                                            "更多签到页面", "获取签到配置");
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
                                // Fall back to the cached sign config
                                requestData(() -> EarnCache.getInstance().getSignList(), signBean -> {
                                    // Applies the same taskKeyType filter as the success path. It
                                    // removes entries from the list of the bean taken from the
                                    // cache.
                                    for (ListIterator<SignListBean.SignCond> listIterator = signBean.getSignConds().listIterator(); listIterator.hasNext(); ) {
                                        SignListBean.SignCond rewardBean = listIterator.next();
                                        if (RiskManager.getInstance().isAdTypeDisabled(rewardBean.getTaskKeyType())) {
                                            listIterator.remove();
                                        }
                                    }
                                    // This updates the field and the view but does not write back
                                    // to EarnCache.
                                    signConfig = signBean;
                                    view.updateSignConfig(signBean);
                                    return null;
                                });
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                disposables.add(d);
                            }
                        });
            }
        });
    }

    /**
     * The observer is built before the IO task is posted, and the request goes through
     * HttpClient.INSTANCE directly instead of this presenter's execute.
     */
    public void loadAdTips() {
        CommonObserver<ResultBean> listener = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);

                // On an error response the view gets null, the same as on a transport failure.
                if (result.getError()) {
                    view.adTipsCfg(null);
                    return;
                }

                AdTipsBean adTipsBean = result.getJavaBean(AdTipsBean.class);
                if (adTipsBean != null && adTipsBean.getList() != null && adTipsBean.getList().size() > 0) {
                    for (ListIterator<AdTipsBean.EnterConfigBean> iterator = adTipsBean.getList().listIterator(); iterator.hasNext(); ) {
                        AdTipsBean.EnterConfigBean configBean = iterator.next();
                        // An entry is dropped if its funcOpt or its appId is disabled, or if
                        // "noNewRedPacket" is disabled and funcOpt is "NOVICE_RED". For example, a
                        // NOVICE_RED entry is removed when either NOVICE_RED or noNewRedPacket is
                        // disabled.
                        if (RiskManager.getInstance().isAdTypeDisabled(configBean.getFuncOpt())
                                || RiskManager.getInstance().isAdTypeDisabled(configBean.getAppId())
                                || (RiskManager.getInstance().isAdTypeDisabled("noNewRedPacket") && "NOVICE_RED".equals(configBean.getFuncOpt()))) {
                            iterator.remove();
                        }
                    }
                }

                // The bean is passed on as is, even when it is null or its list is empty after
                // filtering.
                view.adTipsCfg(adTipsBean);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.adTipsCfg(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // This observer also registers with the shared disposables collection, even though
                // the request bypasses execute.
                disposables.add(d);
            }
        };

        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("type", 2);
                HttpClient client = HttpClient.INSTANCE;
                client.execute(client.getService(ActivityApi.class).fetchAdTips(HttpParamsUtils.buildRequestParams(paramsMap)), listener);
            }
        });
    }
}
