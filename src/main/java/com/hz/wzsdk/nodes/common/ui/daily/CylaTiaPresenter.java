/*
 * Loads the daily-task screen's data (sign-in configuration, sign-in app list, and the daily and
 * achievement task lists), claims sign-in rewards and reports finished tasks, passing each result
 * to the attached DailyTaskView. Every request is started from a runnable handed to
 * TaskExecutor.runOnIo, and its subscription is added to the inherited disposables. Before any
 * list reaches the view, entries for which RiskManager.isAdTypeDisabled returns true are removed.
 * Loading the sign-in configuration always chains into loading the sign-in list, on success and on
 * failure alike. The signList field holds the most recently filtered configuration, and the timer
 * field drives the single delayed retry of a task report.
 */
package com.hz.wzsdk.nodes.common.ui.daily;

import android.text.TextUtils;

import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.api.WZSDK;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.cache.EarnCache;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveBean;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveListBean;
import com.hz.wzsdk.core.entity.assets.RewardBean;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.entity.red.AppSignTaskListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;

public class CylaTiaPresenter extends BasePresenter<DailyTaskView> {

    /**
     * Last sign-in configuration handed to the view. It is set from the network response or, when
     * the request fails, from EarnCache. It is null when the server answers without error but the
     * conditions or rewards are missing or empty.
     */
    private SignListBean signList;

    /**
     * Countdown used only by retryRewardAfterDelay. It is set to null after the first retry fires,
     * so any later failed report schedules no further retry.
     */
    private RxTimerUtils timer = RxTimerUtils.get();

    /**
     * Starts both screen loads together; neither waits for the other. The sign-in list is not
     * requested here because loadSignConfig requests it once the configuration call finishes.
     */
    public void loadData() {
        loadSignConfig();
        loadDailyTasks();
    }

    /**
     * 【上报任务，失败时延时重试】
     */
    public void reportTaskDone(String taskKey) {
        // Sends the task key with num fixed at 0. The view hears about it only when the response
        // has no error, and a transport failure goes to retryRewardAfterDelay instead of to the
        // base observer's onFail.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> json = new HashMap<>();
                json.put("num", 0);
                json.put("taskKey", taskKey);

                execute(getService(WzApi.class).reportTask(HttpParamsUtils.buildParams(json)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {
                                super.onSubscribe(disposable);
                                // Tracks the subscription alongside the presenter's other
                                // requests; every request in this class repeats this step.
                                disposables.add(disposable);
                            }

                            @Override
                            public void onSuccess(ResultBean resultBean) {
                                super.onSuccess(resultBean);
                                if (!resultBean.getError()) {
                                    view.onReportReward();
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                // Schedules one more attempt with the same taskKey rather than
                                // reporting the failure to the view.
                                retryRewardAfterDelay(taskKey);
                            }
                        });
            }
        });
    }

    /**
     * Waits 2 * 1000 = 2000 ms, then calls reportTaskDone again. Because timer is set to null in
     * onComplete, the chain is fail, wait 2 s, retry once; if that retry also fails, the null
     * check skips the countdown and nothing more happens.
     */
    final void retryRewardAfterDelay(String taskKey) {
        if (timer != null) {
            timer.countdown(2 * 1000, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long number) {
                }

                @Override
                public void onComplete() {
                    // The new report is queued before the timer is cancelled and cleared. The
                    // retried request runs on the IO executor, so clearing timer here does not
                    // affect it.
                    reportTaskDone(taskKey);
                    timer.cancel();
                    timer = null;
                }
            });
        }
    }

    /**
     * 【签到列表】
     */
    public void loadSignList() {
        // Requests the sign-in app list with no extra parameters. It is normally reached through
        // loadSignConfig, not called directly by loadData.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {

                execute(getService(WzApi.class).fetchSignMoreList(HttpParamsUtils.buildParams((java.util.Map<String, Object>) null)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {
                                super.onSubscribe(disposable);
                                disposables.add(disposable);
                            }

                            @Override
                            public void onSuccess(ResultBean resultBean) {
                                super.onSuccess(resultBean);
                                if (!resultBean.getError()) {
                                    final AppSignTaskListBean bean = resultBean.getJavaBean( AppSignTaskListBean.class );
                                    // The filter runs only for a non-null, non-empty list, but
                                    // updateSignList is still called afterwards, so the view can
                                    // receive null or an empty list from a successful response.
                                    if (bean!=null&&bean.getList()!=null&&bean.getList().size()>0){
                                        ListIterator<AppSignTaskListBean.AppSignTaskBean> iterator = bean.getList().listIterator();
                                        while (iterator.hasNext()){
                                            AppSignTaskListBean.AppSignTaskBean item = iterator.next();
                                            // The app id is turned into a string and checked as an
                                            // ad type. For example, an item with appId 5 is
                                            // dropped when "5" is disabled.
                                            if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(item.getAppId()))){
                                                // Removing through the ListIterator edits the list
                                                // in place while iterating, without a
                                                // ConcurrentModificationException.
                                                iterator.remove();
                                            }
                                        }
                                    }
                                    view.updateSignList(bean);
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
                                // On transport failure the view gets null, the same signal as an
                                // empty result.
                                view.updateSignList(null);
                            }
                        });

            }
        });
    }

    /**
     * 【领取签到奖励】
     */
    public void receiveSignReward(final int signCfgId, final boolean isStartVideo) {
        // signCfgId identifies the sign-in entry to claim. isStartVideo is not sent to the server;
        // it is only passed back to the view with the reward.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> json = new HashMap<>();
                json.put("signCfgId", signCfgId);
                execute(getService(WzApi.class).getSignV2Reward(HttpParamsUtils.buildParams(json)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {
                                super.onSubscribe(disposable);
                                disposables.add(disposable);
                            }

                            @Override
                            public void onSuccess(ResultBean resultBean) {
                                super.onSuccess(resultBean);
                                if (!resultBean.getError()) {
                                    final RewardBean rewardBean = resultBean.getJavaBean(RewardBean.class);
                                    // A successful response without a parsable reward body
                                    // produces no view callback at all.
                                    if (rewardBean != null) {
                                        view.onReceiveSignRewardSuccess(rewardBean, isStartVideo);
                                    }
                                } else {
                                    // A business error shows the server's message and reports the
                                    // error code and message against the v2 get-reward endpoint,
                                    // tagged with the page and action labels below.
                                    view.onToast(resultBean.getMsg());
                                    //上报领取签到奖励接口业务错误信息
                                    UrlReportUtils.reportBizError(ApiConfig.getInstance().getBaseUrl() + "/app/api/wz/activity/sign/v2/get-reward",
                                            resultBean.getErrCode(),resultBean.getMsg(),"更多签到页面","领取奖励");
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
                                // Transport failures show a toast with no argument, not the
                                // failure message.
                                view.onToast();
                            }
                        });
            }
        });
    }

    /**
     * 【获取V2签到配置】
     */
    public void loadSignConfig() {
        // Fetches the v2 sign-in configuration, stores the filtered result in the field and in
        // EarnCache, and then always triggers loadSignList.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                execute(getService(WzApi.class).fetchSignV2Config(HttpParamsUtils.buildParams((java.util.Map<String, Object>) null)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {
                                super.onSubscribe(disposable);
                                disposables.add(disposable);
                            }

                            @Override
                            public void onSuccess(ResultBean resultBean) {
                                super.onSuccess(resultBean);
                                if (!resultBean.getError()) {
                                    final SignListBean bean = resultBean.getJavaBean(SignListBean.class);
                                    // The configuration counts as usable only if both signConds
                                    // and rewards are non-empty. For example, three conditions
                                    // with zero rewards sets signList to null.
                                    if (bean != null && bean.getSignConds() != null && bean.getSignConds().size() > 0
                                            && bean.getRewards() != null && bean.getRewards().size() > 0) {
                                        ListIterator<SignListBean.SignCond> iterator = bean.getSignConds().listIterator();
                                        while (iterator.hasNext()) {
                                            SignListBean.SignCond item = iterator.next();
                                            String funcType = item.getTaskKeyType();
                                            // Conditions are filtered by their task key type; only
                                            // the rewards list is left as received.
                                            if (RiskManager.getInstance().isAdTypeDisabled(funcType)) {
                                                iterator.remove();
                                            }
                                        }
                                        signList = bean;
                                    } else {
                                        signList = null;
                                    }
                                    // The cache is overwritten on every error-free response,
                                    // including with null, so a later failure falls back to
                                    // whatever this step stored last.
                                    EarnCache.getInstance().setSignList(signList);
                                    view.updateSignConfig(signList);
                                } else {
                                    //上报获取签到配置接口业务错误信息
                                    UrlReportUtils.reportBizError(ApiConfig.getInstance().getBaseUrl() + "/app/api/wz/activity/sign/v2/config",
                                            resultBean.getErrCode(),resultBean.getMsg(),"更多签到页面","获取签到配置");
                                }

                                // Runs after both the error-free and the business-error branches,
                                // so the sign-in list is requested whatever the configuration
                                // result was.
                                loadSignList();
                            }

                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
                                // 请求失败时使用缓存的签到配置
                                requestData(() -> EarnCache.getInstance().getSignList(),bean -> {
                                    ListIterator<SignListBean.SignCond> iterator = bean.getSignConds().listIterator();
                                    while (iterator.hasNext()) {
                                        SignListBean.SignCond item = iterator.next();
                                        String funcType = item.getTaskKeyType();
                                        if (RiskManager.getInstance().isAdTypeDisabled(funcType)) {
                                            iterator.remove();
                                        }
                                    }
                                    signList = bean;
                                    view.updateSignConfig(signList);
                                    // Keeps the same chaining as the success path: the sign-in
                                    // list is requested after the cached configuration reaches the
                                    // view.
                                    loadSignList();
                                    // The callback's return value is not used here, so null is
                                    // returned.
                                    return null;
                                });
                            }
                        });
            }
        });
    }

    /**
     * 【获取每日任务/成就列表】
     */
    public void loadDailyTasks() {
        // Requests dailyTaskType 1. One response carries both the daily list and the achievement
        // list, and each is processed and sent to the view separately.
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> json = new HashMap<>();
                json.put("dailyTaskType", 1);
                execute(getService(WzApi.class).fetchAppTaskList(HttpParamsUtils.buildParams(json)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {
                                super.onSubscribe(disposable);
                                disposables.add(disposable);
                            }

                            @Override
                            public void onSuccess(ResultBean resultBean) {
                                super.onSuccess(resultBean);
                                if (!resultBean.getError()) {
                                    final DailyOrAchieveListBean listBean = resultBean.getJavaBean(DailyOrAchieveListBean.class);
                                    // The daily branch runs only for a non-empty daily list.
                                    // Otherwise updateDailyTask is never called for this response,
                                    // while the achievement branch below can still run.
                                    if (listBean != null && listBean.getDailyTask() != null && listBean.getDailyTask().size() > 0) {
                                        // The one-yuan withdrawal row is added only when ONE_MONEY
                                        // is not disabled and the SDK type is neither 3 nor 4.
                                        if (!RiskManager.getInstance().isAdTypeDisabled("ONE_MONEY")
                                                && WZSDK.getSdkType() != 3
                                                && WZSDK.getSdkType() != 4) {
                                            //每日任务最上面添加一个"一元提现"项;如果要显示"加入玩赚交流群"，就在它的上面
                                            DailyOrAchieveBean bean0 = new DailyOrAchieveBean();
                                            bean0.setDesc("试玩3个产品，即可提现1元");
                                            bean0.setTitle("一元提现");
                                            bean0.setFuncType(ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android());
                                            bean0.setFuncOpt("ONE_MONEY");
                                            // The status -1 and the empty icon URL set this built
                                            // row apart from server-sent tasks.
                                            bean0.setStatus(-1);
                                            bean0.setCurrencyType(2);
                                            bean0.setRewardDesc("+1元");
                                            bean0.setIconUrl("");
                                            // Inserted at index 0 so it sits above every server
                                            // task. For example, [A, B] becomes [ONE_MONEY, A, B].
                                            listBean.getDailyTask().add(0, bean0);
                                        }
                                        // The risk filter runs after the insertion, so the built
                                        // row is checked by its task key type together with the
                                        // server tasks.
                                        ListIterator<DailyOrAchieveBean> iterator = listBean.getDailyTask().listIterator();
                                        while (iterator.hasNext()) {
                                            DailyOrAchieveBean item = iterator.next();
                                            String funcType = item.getTaskKeyType();
                                            if (RiskManager.getInstance().isAdTypeDisabled(funcType)) {
                                                iterator.remove();
                                            }
                                        }
                                        // The daily list reaches the view only from this callback.
                                        // Success adds a group row first, and error passes the
                                        // list unchanged, so either outcome delivers it.
                                        ContactServiceManager.getInstance().fetchContact(11, new ContactServiceManager.ContactCallback() {

                                            @Override
                                            public void onSuccess2(ContactServiceBean data) {
                                                //最后在上面添加"加入玩赚交流群"
                                                DailyOrAchieveBean bean2 = new DailyOrAchieveBean();
                                                // An empty description from the contact service is
                                                // replaced with the default text below.
                                                if (!TextUtils.isEmpty(data.getDesce())) {
                                                    bean2.setDesc(data.getDesce());
                                                } else {
                                                    bean2.setDesc("学习玩赚挣钱技巧，尽在用户交流群");
                                                }
                                                bean2.setTitle("加入玩赚交流群");
                                                // Entrance type 1 builds a WeChat group row that
                                                // carries the QR code; any other value builds a QQ
                                                // group row that carries the URL.
                                                if (data.getEntranceType() == 1) {
                                                    bean2.setFuncType(ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android());
                                                    bean2.setFuncOpt("JOIN_WECHAT_GROUP");
                                                    bean2.setFuncParam(data.getQrCode());
                                                } else {
                                                    bean2.setFuncType(ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android());
                                                    bean2.setFuncOpt("JOIN_QQ_GROUP");
                                                    bean2.setFuncParam(data.getUrl());
                                                }
                                                // Status -2 sets the group row apart from the
                                                // one-yuan row's -1 and from server tasks.
                                                bean2.setStatus(-2);
                                                bean2.setCurrencyType(2);
                                                bean2.setRewardDesc("加群享福利");
                                                bean2.setIconUrl("");
                                                // Also inserted at index 0, so it lands above the
                                                // one-yuan row. Continuing the example, [ONE_MONEY,
                                                // A] becomes [group, ONE_MONEY, A].
                                                listBean.getDailyTask().add(0, bean2);

                                                view.updateDailyTask(listBean);
                                            }

                                            @Override
                                            public void onError(String msg) {
                                                view.updateDailyTask(listBean);
                                            }
                                        });
                                    }
                                    // Handled independently of the daily branch: this branch runs
                                    // synchronously, while the daily list waits on the contact
                                    // callback, so the view may get achievements first.
                                    if (listBean != null && listBean.getAchieveList() != null && listBean.getAchieveList().size() > 0) {
                                        ListIterator<DailyOrAchieveBean> iterator1 = listBean.getAchieveList().listIterator();
                                        while (iterator1.hasNext()) {
                                            DailyOrAchieveBean item = iterator1.next();
                                            String funcType = item.getTaskKeyType();
                                            // Achievement entries use the same task-key-type check
                                            // as the daily tasks.
                                            if (RiskManager.getInstance().isAdTypeDisabled(funcType)) {
                                                iterator1.remove();
                                            }
                                        }
                                        view.updateAchieveTask(listBean);
                                    }
                                } else {
                                    //上报每日任务动作接口业务错误信息
                                    UrlReportUtils.reportBizError(ApiConfig.getInstance().getBaseUrl() + "/app/api/wz/task/v2/list",
                                            resultBean.getErrCode(),resultBean.getMsg(),"每日任务页面","每日任务和成就任务列表");
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                // A transport failure goes only to the base observer; no view
                                // method is called and no cached data is used here.
                                super.onFail(msg);
                            }
                        });
            }
        });
    }

}
