/*
 * Fetches and claims rewards for several server-driven activities (a daily/achievement task list,
 * a multi-group novice task set with a balance, and a sign-in configuration), and handles a novice
 * withdrawal and a task status query through one shared singleton. Each public method posts work
 * to TaskExecutor, which builds request parameters, sends a WzApi call through HttpClient, and
 * handles the reply in an anonymous CommonObserver. Every observer adds its Disposable to the
 * shared disposables set when it subscribes. Fetch methods remove entries whose task key type
 * RiskManager reports as disabled, then pick one item to pass to a Kotlin function callback. Claim
 * methods report results mostly through toasts. A failed status query goes through scheduleRetry
 * and the shared timer, which resends the same query later.
 */
package com.hz.wzsdk.core.activity;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveBean;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveListBean;
import com.hz.wzsdk.core.entity.assets.NoviceCfgBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;
import com.hz.wzsdk.core.entity.assets.RewardBean;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Holds no per-request state apart from the disposables set and the retry timer, so one instance
 * can serve every caller.
 */
public class ActivityTaskManager {

    /**
     * Declared volatile so the double-checked locking in getInstance never lets another thread see
     * a reference to an instance that is not fully constructed.
     */
    private volatile static ActivityTaskManager instance;
    /**
     * Collects the Disposable of every request started by any method here, in subscription order.
     * Nothing in this class removes or disposes them, so the set grows by one per request. It is a
     * plain HashSet, so adds made from different threads are not synchronized.
     */
    public final Set<Disposable> disposables = new HashSet<>();

    /**
     * Shared by all retries and renewed once a retry has run.
     */
    private RxTimerUtils timer = RxTimerUtils.get();

    /**
     * Kept private so instances can only be obtained through getInstance.
     */
    private ActivityTaskManager() {

    }

    /**
     * Lazily creates the single instance. The first null check skips locking once the instance
     * exists. The second check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static ActivityTaskManager getInstance() {
        if (instance == null) {
            synchronized (ActivityTaskManager.class) {
                if (instance == null) {
                    instance = new ActivityTaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * Passes one task to the callback: the first item with status 2 if there is one, otherwise the
     * first with status 1. It passes null when the request fails, the server flags an error, the
     * selected list is null or empty, or every remaining item has status 3. If some item has a
     * status other than 1, 2 or 3 and no item has status 1 or 2, the callback is not invoked at
     * all. The server returns both lists in one response, and type only chooses which list is
     * read.
     */
    public void fetchDailyOrAchieveTask(int type, final Function1<DailyOrAchieveBean, Unit> callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The request runs inside the executor task, so the caller's thread only queues
                // work and returns at once.
                HttpClient.INSTANCE.execute(
                        HttpClient.INSTANCE.getService(WzApi.class).fetchAppTaskList(HttpParamsUtils.buildBaseParams()),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean result) {
                                super.onSuccess(result);
                                if (!result.getError()) {
                                    DailyOrAchieveListBean listBean = result.getJavaBean(DailyOrAchieveListBean.class);
                                    List<DailyOrAchieveBean> list = null;
                                    // A type of 1 reads the daily list. Any other value, including
                                    // 0 or a negative number, reads the achievement list.
                                    if (type == 1) {
                                        if (listBean != null && listBean.getDailyTask() != null && listBean.getDailyTask().size() > 0) {
                                            list = listBean.getDailyTask();
                                        }
                                    } else {
                                        if (listBean != null && listBean.getAchieveList() != null && listBean.getAchieveList().size() > 0) {
                                            list = listBean.getAchieveList();
                                        }
                                    }
                                    // Reached when the chosen list was null or empty, so the
                                    // disabled-type filter and the status scans below never see a
                                    // missing list.
                                    if (null == list) {
                                        if (callback != null) {
                                            callback.invoke(null);
                                        }
                                        return;
                                    }

                                    // Removes disabled entries through the iterator, which is the
                                    // only way to delete while looping without a
                                    // ConcurrentModificationException. The list returned by the
                                    // bean is changed in place.
                                    for (Iterator<DailyOrAchieveBean> iterator = list.listIterator(); iterator.hasNext();) {
                                        DailyOrAchieveBean b = iterator.next();
                                        if (RiskManager.getInstance().isAdTypeDisabled(b.getTaskKeyType())) {
                                            iterator.remove();
                                        }
                                    }
                                    // Starts as true, so a list left empty after filtering counts
                                    // as all completed, and the callback receives null.
                                    boolean allCompleted = true;
                                    for (DailyOrAchieveBean b : list) {
                                        if (b.getStatus() != 3) {
                                            allCompleted = false;
                                            break;
                                        }
                                    }
                                    // A status of 3 on every remaining item ends the search with
                                    // null, so a finished list never surfaces a task.
                                    if (allCompleted) {
                                        if (callback != null) {
                                            callback.invoke(null);
                                        }
                                        return;
                                    } else {
                                        // Status 2 takes priority over status 1 even when it comes
                                        // later in the list. For statuses [3, 1, 2], the first
                                        // loop returns the third item, and the second loop never
                                        // runs.
                                        for (DailyOrAchieveBean b : list) {
                                            if (b.getStatus() == 2) {
                                                if (callback != null) {
                                                    callback.invoke(b);
                                                }
                                                return;
                                            }
                                        }
                                        // Runs only when no item has status 2, and returns the
                                        // first item with status 1 in list order.
                                        for (DailyOrAchieveBean b : list) {
                                            if (b.getStatus() == 1) {
                                                if (callback != null) {
                                                    callback.invoke(b);
                                                }
                                                return;
                                            }
                                        }
                                    }
                                } else {
                                    // On a server-flagged error, the callback gets null before the
                                    // error is reported, so the caller is answered however the
                                    // report call behaves.
                                    if (callback != null) {
                                        callback.invoke(null);
                                    }
                                    // Reports the full endpoint address, formed from the
                                    // configured base URL and the task list path, together with
                                    // the server's error code and message.
                                    UrlReportUtils.reportBizError(ApiConfig.getInstance().getBaseUrl() + "/app/api/wz/task/v2/list",
                                            result.getErrCode(), result.getMsg(), "顶部通知", "每日任务和成就任务列表");
                                }
                            }

                            @Override
                            public void onFail(String errMsg) {
                                // A transport failure gives the same null result as an empty list,
                                // so the caller cannot tell the two cases apart.
                                super.onFail(errMsg);
                                if (callback != null) {
                                    callback.invoke(null);
                                }
                            }

                            @Override
                            public void onSubscribe(Disposable disposable) {
                                super.onSubscribe(disposable);
                                // Registers this request's Disposable in the shared set. Each
                                // method below does the same.
                                disposables.add(disposable);
                            }
                        });
            }
        });
    }

    /**
     * Makes exactly one decision from the novice configuration. noTaskListener is called for no
     * data or too few groups. rewardListener receives the balance with mode 1 or 2. taskCallback
     * receives one task with status 2, or failing that one with status 1. errorListener is called
     * on a server error or a failure.
     */
    public void fetchNoviceTask(final Function0<Unit> noTaskListener, final Function0<Unit> errorListener, final Function2<Float, Integer, Unit> rewardListener, final Function1<NoviceCfgBean.Task, Unit> taskCallback) {

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApi.class)
                        .fetchNewerConfig(HttpParamsUtils.buildBaseParams()), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean result) {
                        super.onSuccess(result);
                        if (!result.getError()) {
                            NoviceCfgBean listBean = result.getJavaBean(NoviceCfgBean.class);
                            // Requires at least three task groups: with two or fewer, the response
                            // is treated as having no tasks.
                            if (listBean == null || listBean.getTaskInfo() == null || listBean.getTaskInfo().size() <= 2) {
                                //没有任务
                                if (noTaskListener != null) {
                                    noTaskListener.invoke();
                                }
                                return;
                            }
                            // Filters disabled task types out of every group before any decision,
                            // so tasks removed here can neither block the all-finished check nor
                            // be handed to taskCallback. This loop reads getTaskList without a
                            // null check, so every group must carry a list.
                            for (NoviceCfgBean.TaskInfo taskInfo : listBean.getTaskInfo()) {
                                for (Iterator<NoviceCfgBean.Task> iterator = taskInfo.getTaskList().listIterator(); iterator.hasNext();) {
                                    NoviceCfgBean.Task task = iterator.next();
                                    if (RiskManager.getInstance().isAdTypeDisabled(task.getTaskKeyType())) {
                                        iterator.remove();
                                    }
                                }
                            }
                            // Mode 1 depends only on server figures: a balance of at least 0.3 and
                            // a finished count at least equal to the total count. For a balance of
                            // 0.5 with 5 of 5 finished, rewardListener gets (0.5, 1). The filtered
                            // lists are not consulted in this case.
                            if (listBean.getActBalance() >= 0.3 && listBean.getTaskProsInfo().getFinishNum() >= listBean.getTaskProsInfo().getTotalNum()) {
                                if (rewardListener != null) {
                                    rewardListener.invoke(listBean.getActBalance(), 1);
                                }
                            } else {
                                // Starts as true, so groups that are all empty, or all skipped,
                                // also count as finished.
                                boolean isAllTaskFinish = true;
                                List<NoviceCfgBean.TaskInfo> taskInfoList = listBean.getTaskInfo();
                                if (taskInfoList != null && !taskInfoList.isEmpty()) {
                                    for (NoviceCfgBean.TaskInfo taskInfo : taskInfoList) {
                                        // Skips null groups and groups left empty by the filter,
                                        // so they never affect the result.
                                        if (taskInfo == null || taskInfo.getTaskList().isEmpty()) continue;
                                        for (NoviceCfgBean.Task task : taskInfo.getTaskList()) {
                                            if (task.getStatus() != 3) {
                                                isAllTaskFinish = false;
                                                break;
                                            }
                                        }
                                        if (!isAllTaskFinish) break;
                                    }
                                }

                                // Mode 2 hands over the balance whatever its value. A balance of
                                // 0.2 with every remaining task at status 3 gives (0.2, 2).
                                if (isAllTaskFinish) {
                                    if (rewardListener != null) {
                                        rewardListener.invoke(listBean.getActBalance(), 2);
                                    }
                                } else {
                                    // Scans the groups in order and returns the first task with
                                    // status 2 across all groups. This runs before any status 1
                                    // task is considered.
                                    for (NoviceCfgBean.TaskInfo taskInfo : taskInfoList) {
                                        if (taskInfo == null || taskInfo.getTaskList().isEmpty()) continue;
                                        for (NoviceCfgBean.Task task : taskInfo.getTaskList()) {
                                            if (task.getStatus() == 2) {
                                                if (taskCallback != null) {
                                                    taskCallback.invoke(task);
                                                }
                                                return;
                                            }
                                        }
                                    }
                                    // Reached only when no task has status 2. If no task has
                                    // status 1 either, no listener is called for this response.
                                    for (NoviceCfgBean.TaskInfo taskInfo : taskInfoList) {
                                        if (taskInfo == null || taskInfo.getTaskList().isEmpty()) continue;
                                        for (NoviceCfgBean.Task task : taskInfo.getTaskList()) {
                                            if (task.getStatus() == 1) {
                                                if (taskCallback != null) {
                                                    taskCallback.invoke(task);
                                                }
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Only a server-flagged error reaches errorListener here. An empty or
                            // short configuration goes to noTaskListener instead.
                            if (errorListener != null) {
                                errorListener.invoke();
                            }
                        }
                    }

                    @Override
                    public void onFail(String errMsg) {
                        super.onFail(errMsg);
                        // A network failure gets the same errorListener as a server error.
                        if (errorListener != null) {
                            errorListener.invoke();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        disposables.add(disposable);
                    }
                });
            }
        });
    }

    /**
     * Claims a novice reward identified by taskKey, taskId and type. On success it shows the
     * granted amount in a toast, then calls callback, then asks UserInfoManager to refresh.
     * Failures show a toast only and never call callback.
     */
    public void receiveNoviceReward(final String taskKey, final int taskId, final int type, final Function0<Unit> callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Builds the three claim fields, which buildParams combines into the request
                // parameters.
                Map<String, Object> params = new HashMap<>();
                params.put("taskKey", taskKey);
                params.put("taskId", taskId);
                params.put("type", type);
                HttpClient.INSTANCE.execute(
                        HttpClient.INSTANCE.getService(WzApi.class).getNewerReward(HttpParamsUtils.buildParams(params)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean result) {
                                super.onSuccess(result);
                                if (!result.getError()) {
                                    BonusResultBean news = result.getJavaBean(BonusResultBean.class);
                                    // A successful reply without a parseable body is treated as a
                                    // failed claim, so callback and the user refresh are skipped.
                                    if (news == null) {
                                        ToastUtils.toast("领取失败");
                                        return;
                                    }
                                    StringBuffer sb = new StringBuffer();
                                    sb.append("恭喜获得");
                                    // Currency type 2 shows the display amount with a currency
                                    // unit. Every other value shows the display gold with a gold
                                    // unit.
                                    if (news.getCurrencyType() == 2) {
                                        sb.append(news.getShowRewardAmount());
                                        sb.append("元");
                                    } else {
                                        sb.append(news.getShowRewardGold());
                                        sb.append("金币");
                                    }
                                    ToastUtils.toast(sb.toString());
                                    // Runs after the toast is shown, and only when the claim
                                    // succeeded with a body.
                                    if (callback != null) {
                                        callback.invoke();
                                    }

                                    // Called after callback so that the refreshed user data
                                    // reflects the new reward.
                                    UserInfoManager.getInstance().refreshUserInfo();
                                } else {
                                    // Shows the server's own message for a rejected claim, and
                                    // sends no error report.
                                    ToastUtils.toast(result.getMsg());
                                }
                            }

                            @Override
                            public void onFail(String value) {
                                super.onFail(value);
                                // Shows the failure text passed to onFail directly.
                                ToastUtils.toast(value);
                            }

                            @Override
                            public void onSubscribe(Disposable disposable) {
                                super.onSubscribe(disposable);
                                disposables.add(disposable);
                            }
                        });
            }
        });
    }

    /**
     * Delivers today's sign-in reward through callbackSignReward when today's status is 2 or 3.
     * Otherwise it delivers the first open sign condition through callbackSignCond.
     * callbackSignReward also gets null for empty data or a failure. A server-flagged error is
     * only reported and calls neither callback.
     */
    public void fetchSignInfo(final Function1<SignListBean.SignReward, Unit> callbackSignReward, final Function1<SignListBean.SignCond, Unit> callbackSignCond) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApi.class).fetchSignV2Config(HttpParamsUtils.buildParams((java.util.Map<String, Object>) null)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean result) {
                        super.onSuccess(result);
                        if (!result.getError()) {
                            SignListBean list = result.getJavaBean(SignListBean.class);
                            // Both the condition list and the reward list must be non-empty. If
                            // either is missing, the reward callback gets null, even when the
                            // other list has entries.
                            if (list == null || list.getSignConds() == null || list.getSignConds().size() <= 0 || list.getRewards() == null || list.getRewards().size() <= 0) {
                                callbackSignReward.invoke(null);
                                return;
                            }

                            // Removes conditions whose task key type is disabled, so the condition
                            // callback below can only receive a permitted condition.
                            for (Iterator<SignListBean.SignCond> iterator = list.getSignConds().listIterator(); iterator.hasNext();) {
                                SignListBean.SignCond cond = iterator.next();
                                if (RiskManager.getInstance().isAdTypeDisabled(cond.getTaskKeyType())) {
                                    iterator.remove();
                                }
                            }

                            // Only the values 2 and 3 of today's status select the reward path.
                            // Any other value falls through to the condition search.
                            if (list.getTodaySignStatus() == 2 || list.getTodaySignStatus() == 3) {
                                for (SignListBean.SignReward reward : list.getRewards()) {
                                    // Matches the reward whose id equals the sign configuration
                                    // id, and copies today's status onto it before passing it on.
                                    // If no id matches, no callback is invoked.
                                    if (reward.getId() == list.getSignCfgId()) {
                                        reward.setStatus(list.getTodaySignStatus());
                                        callbackSignReward.invoke(reward);
                                        return;
                                    }
                                }
                            } else {
                                // Passes the first condition with status 1. If filtering removed
                                // every condition, or none has status 1, nothing is delivered.
                                for (SignListBean.SignCond cond : list.getSignConds()) {
                                    if (cond.getStatus() == 1) {
                                        callbackSignCond.invoke(cond);
                                        return;
                                    }
                                }
                            }
                        } else {
                            // Reports the sign configuration endpoint with the server's error code
                            // and message.
                            UrlReportUtils.reportBizError(ApiConfig.getInstance().getBaseUrl() + "/app/api/wz/activity/sign/v2/config",
                                    result.getErrCode(), result.getMsg(), "顶部通知", "获取签到配置");
                        }
                    }

                    @Override
                    public void onFail(String errMsg) {
                        super.onFail(errMsg);
                        // A transport failure is answered through the reward callback with null,
                        // as in the empty-data case.
                        callbackSignReward.invoke(null);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        disposables.add(disposable);
                    }
                });
            }
        });
    }

    /**
     * Claims the sign-in reward for signCfgId and passes the reward's display amount string to
     * callback. A server error shows the server message and reports it. A network failure shows a
     * fixed toast. In neither case is callback called.
     */
    public void receiveSignReward(final int signCfgId, final Function1<String, Unit> callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("signCfgId", signCfgId);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApi.class).getSignV2Reward(HttpParamsUtils.buildParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean result) {
                        super.onSuccess(result);
                        if (!result.getError()) {
                            RewardBean rewardBean = result.getJavaBean(RewardBean.class);
                            // A successful reply without a parseable body calls nothing and shows
                            // nothing.
                            if (rewardBean != null) {
                                if (callback != null) {
                                    callback.invoke(rewardBean.getShowRewardAmount());
                                }
                            }
                        } else {
                            // The server message is shown before the report is sent, so the user
                            // sees the reason even if reporting fails.
                            ToastUtils.toast(result.getMsg());
                            UrlReportUtils.reportBizError(ApiConfig.getInstance().getBaseUrl() + "/app/api/wz/activity/sign/v2/get-reward",
                                    result.getErrCode(), result.getMsg(), "顶部通知", "领取奖励");
                        }
                    }

                    @Override
                    public void onFail(String value) {
                        super.onFail(value);
                        // Uses a fixed connectivity message instead of the failure text.
                        ToastUtils.toast("无法连接网络，请检查网络");
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        disposables.add(disposable);
                    }
                });
            }
        });
    }

    /**
     * Applies for a novice withdrawal of amount. Only the amount goes into the request, and type
     * only chooses which success toast is shown. backListener runs after any reply the server does
     * not flag as an error.
     */
    public void withdraw(final int type, final float amount, final Function0<Unit> backListener) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // The amount is sent as a float. No range check is made here, so zero or negative
                // values are passed to the server unchanged.
                params.put("amount", amount);
                HttpClient.INSTANCE.execute(
                        HttpClient.INSTANCE.getService(WzApi.class).applyNewerWithdraw(HttpParamsUtils.buildParams(params)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean result) {
                                super.onSuccess(result);
                                if (!result.getError()) {
                                    WithdrawalResultBean resultBean = result.getJavaBean(WithdrawalResultBean.class);
                                    if (resultBean != null) {
                                        // A type of 1 shows the direct-withdrawal message. Any
                                        // other value shows the message saying the amount went to
                                        // the balance.
                                        if (type == 1) {
                                            ToastUtils.toast(resultBean.getShowAmount() + "提现成功~");
                                        } else {
                                            ToastUtils.toast(resultBean.getShowAmount() + "已存入余额，快去提现吧~");
                                        }
                                    }
                                    // Runs even when the result body did not parse, in which case
                                    // no toast appears but the caller is still notified.
                                    if (backListener != null) {
                                        backListener.invoke();
                                    }
                                } else {
                                    // On a server-flagged error, backListener is not called and
                                    // only the server message is shown.
                                    ToastUtils.toast(result.getMsg());
                                }
                            }

                            @Override
                            public void onFail(String value) {
                                super.onFail(value);
                                ToastUtils.toast("网络访问失败");
                            }

                            @Override
                            public void onSubscribe(Disposable disposable) {
                                super.onSubscribe(disposable);
                                disposables.add(disposable);
                            }
                        });
            }
        });
    }

    /**
     * Sends a task report with num 0 for taskKey. A server-flagged error shows a toast. A
     * transport failure shows a toast and schedules the same query again through scheduleRetry.
     */
    public void queryTaskStatus(final String taskKey) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // A count of 0 is sent with the task key.
                params.put("num", 0);
                params.put("taskKey", taskKey);
                HttpClient.INSTANCE.execute(
                        HttpClient.INSTANCE.getService(WzApi.class).reportTask(HttpParamsUtils.buildParams(params)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean result) {
                                super.onSuccess(result);
                                // A successful reply needs no handling. Only a server-flagged
                                // error is shown to the user.
                                if (result.getError()) {
                                    ToastUtils.toast(result.getMsg());
                                }
                            }

                            @Override
                            public void onFail(String value) {
                                // Each failed attempt shows the toast again and schedules another
                                // retry, so repeated failures keep retrying, and nothing here
                                // limits the number of attempts.
                                ToastUtils.toast("无法连接网络，请检查网络");
                                scheduleRetry(taskKey);
                            }

                            @Override
                            public void onSubscribe(Disposable disposable) {
                                super.onSubscribe(disposable);
                                disposables.add(disposable);
                            }
                        });
            }
        });
    }

    /**
     * Runs the status query again after a countdown of 2000. The timer is renewed once that retry
     * fires, so later calls can schedule again.
     */
    final void scheduleRetry(final String taskKey) {
        // Skips scheduling when the field is null, and no retry happens in that case.
        if (timer != null) {
            // Passes 2000L to the countdown. Only onComplete does work, and doNext ignores the
            // ticks.
            timer.countdown(2000L, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void onComplete() {
                    queryTaskStatus(taskKey);
                    // Renewing the field here lets scheduleRetry serve later calls.
                    timer.cancel();
                    // The countdown gets a new RxTimerUtils instance only after the retried query
                    // has been dispatched and the old one cancelled.
                    timer = RxTimerUtils.get();
                }

                @Override
                public void doNext(long value) {
                }
            });
        }
    }
}
