/*
 * Wraps the one-key-earn server calls: it loads the novice, sign-in, daily/achievement, one-key
 * and app-sign configurations, and posts task reports, reward claims, withdrawals and fast-cash
 * stats. Each public method hands its work to TaskCenter's executor, which runs an HttpClient
 * request and turns the ResultBean into calls on the caller's Kotlin function callbacks or into
 * toasts. Loaded lists go through RiskManager.isAdTypeDisabled, and disabled entries are removed
 * in place before callers see them. Every request's Disposable is collected in one shared
 * synchronized set, so disposeAll cancels all outstanding requests at once. Failed task reports
 * and fast-cash stats can be resent after a 2000 ms delay through the two timer fields.
 */
package com.hz.wzsdk.ui.onekeyearn.task;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskCenter;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.ActivityApi;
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
import com.hz.wzsdk.core.entity.red.AppSignTaskListBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.onekeyearn.OneKeyApp;
import com.hz.wzsdk.ui.entity.onekeyearn.OneKeyEarnCfg;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.Collections;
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
 * <pre>
 *     desc   : 任务配置管理
 * </pre>
 */
public class TaskRewardManager {
    /**
     * Weak handle to disposables, and every onSubscribe adds through it. Because disposables is a
     * strong final field of this same singleton, get() keeps returning that set for as long as the
     * manager is reachable.
     */
    WeakReference<Set<Disposable>> disposablesRef;
    /**
     * Holds the Disposable of each request started here until disposeAll cancels and removes it.
     * It is wrapped by Collections.synchronizedSet because subscriptions may be added from other
     * threads. Iterating it still requires holding the set's own lock, which disposeAll does.
     */
    public final Set<Disposable> disposables = Collections.synchronizedSet(new HashSet<Disposable>());

    /**
     * volatile so that a thread seeing a non-null instance in the unlocked check also sees a fully
     * constructed object.
     */
    private static volatile TaskRewardManager instance;

    /**
     * Private so that getInstance is the only way to obtain the manager. The field initialiser of
     * disposables has already run at this point, so the weak reference points at the real set.
     */
    private TaskRewardManager() {
        disposablesRef = new WeakReference<>(disposables);
    }

    /**
     * Double-checked locking. The outer null check skips the lock once the singleton exists. The
     * inner check, made under the class lock, stops two racing threads from both constructing an
     * instance.
     */
    public static TaskRewardManager getInstance() {
        if (instance == null) {
            synchronized (TaskRewardManager.class) {
                if (instance == null) {
                    instance = new TaskRewardManager();
                }
            }
        }

        return instance;
    }


    /**
     * Timer used only for the delayed resend of reportTask. It is swapped for a fresh RxTimerUtils
     * each time its countdown fires.
     */
    private RxTimerUtils retryTimer = RxTimerUtils.get();

    /**
     * Waits 2000 ms, then resends the task report with retried set to true, so that the private
     * reportTask will not schedule yet another resend. It is called only from reportTask's two
     * error paths. The callback is passed on unchanged and hears true only if the resend succeeds.
     * If retryTimer is null, nothing is scheduled.
     */
    final void retryReportTask(final String taskKey, final Function1<Boolean, Unit> callback) {
        // A fresh timer replaces this field after every retry, so later calls are retried too.
        if (retryTimer != null) {

            // Only the completion of the countdown matters here. The 2000 ms delay is the whole
            // purpose, so per-tick progress is ignored.
            retryTimer.countdown(2000 , new RxTimerUtils.OnRxCountdown() {
                @Override
                public void onComplete() {
                    // The finished countdown is cancelled before its reference is dropped from the
                    // field.
                    retryTimer.cancel();
                    // A fresh timer is set before resending, so a later failure can schedule its
                    // own delayed resend.
                    retryTimer = RxTimerUtils.get();
                    // The resend itself is not retried again.
                    reportTask(taskKey , callback, true);
                }

                // No per-tick work is needed for a plain delay.
                @Override
                public void doNext(long aLong) {

                }
            });

        }
    }
    /**
     * 异步加载新人任务配置
     */
    public void loadNoviceConfig(final Function0<Unit> onNoTasks,
                                 final Function0<Unit> onFailed,
                                 final Function2<Float, Integer, Unit> onProgress,
                                 final Function1<NoviceCfgBean.Task, Unit> onTaskReady) {
        // Fetches the novice configuration off the caller's thread and then calls at most one
        // callback. onNoTasks fires when there is no usable configuration, onFailed on a server or
        // network error, onProgress with a state code 1 or 2, and onTaskReady with a single task.
        // If some task is not at status 3 but none has status 1 or 2, none of the callbacks fires.
        TaskCenter.TaskExecutor.getInstance().runOnTask(new Runnable() {
            @Override
            public void run() {
                // Uses the default parameter set. The response goes to the anonymous
                // CommonObserver below, whose onSubscribe registers the request for disposeAll.
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ActivityApi.WzApi.class).fetchNewerConfig(HttpParamsUtils.buildDefaultParams()), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean data) {
                        super.onSuccess(data);
                        // A response that arrived but carries getError() true goes to the else
                        // branch and ends in onFailed, the same outcome as a transport failure.
                        if (!data.getError()) {
                            NoviceCfgBean noviceCfgBean = data.getJavaBean(NoviceCfgBean.class);
                            // Two or fewer TaskInfo groups count as no configuration. For example,
                            // 2 groups lead to onNoTasks, while 3 groups continue. This check runs
                            // before risk filtering, so groups that filtering later empties still
                            // count toward the size.
                            if (noviceCfgBean == null || noviceCfgBean.getTaskInfo() == null || noviceCfgBean.getTaskInfo().size() <= 2) {
                                //没有配置
                                if (onNoTasks != null) {
                                    onNoTasks.invoke();
                                }
                            } else {
                                //先走一次风控过滤，过滤无效的任务
                                for (NoviceCfgBean.TaskInfo item : noviceCfgBean.getTaskInfo()) {
                                    // Tasks whose taskKeyType RiskManager disables are removed
                                    // through the iterator, which changes the bean's own lists in
                                    // place without a ConcurrentModificationException. Every later
                                    // scan therefore sees only the allowed tasks.
                                    Iterator<NoviceCfgBean.Task> iterator = item.getTaskList().listIterator();
                                    while (iterator.hasNext()) {
                                        NoviceCfgBean.Task itemTask = iterator.next();
                                        //如果类型被过滤
                                        if (RiskManager.getInstance().isAdTypeDisabled(itemTask.getTaskKeyType())) {
                                            iterator.remove();
                                        }
                                    }
                                }

                                //判断是完毕状态还是刷新余额状态
                                if (noviceCfgBean.getActBalance() >= 0.3 && noviceCfgBean.getTaskProsInfo().getFinishNum() >= noviceCfgBean.getTaskProsInfo().getTotalNum()) {
                                    if (onProgress != null) {
                                        onProgress.invoke(noviceCfgBean.getActBalance(), 1);
                                    }
                                } else {
                                    //所有任务状态都为3时视为已全部完成
                                    boolean alreadyReach = true;
                                    if (noviceCfgBean.getTaskInfo() != null && !noviceCfgBean.getTaskInfo().isEmpty()) {
                                        Iterator<NoviceCfgBean.TaskInfo> iterInfo = noviceCfgBean.getTaskInfo().iterator();
                                        while (iterInfo.hasNext()) {
                                            NoviceCfgBean.TaskInfo item = iterInfo.next();
                                            // Null groups and empty task lists are skipped rather
                                            // than read. The same guard is repeated in the two
                                            // later scans.
                                            if (item == null || item.getTaskList().isEmpty()) {
                                                continue;
                                            }

                                            //任务列表
                                            Iterator<NoviceCfgBean.Task> iterator = item.getTaskList().iterator();
                                            while (iterator.hasNext()) {
                                                NoviceCfgBean.Task task = iterator.next();
                                                // The first task not at status 3 clears the flag,
                                                // and the break here plus the outer check stop both
                                                // loops at once.
                                                if (task.getStatus() != 3) {
                                                    alreadyReach = false;
                                                    break;
                                                }
                                            }
                                            if (!alreadyReach) {
                                                break;
                                            }
                                        }
                                    }

                                    // State 2 means every remaining task is at status 3. It is
                                    // reported with the current balance, whatever that balance is.
                                    if (alreadyReach) {
                                        if (onProgress != null) {
                                            onProgress.invoke(noviceCfgBean.getActBalance(), 2);
                                        }
                                    } else {
                                        //显示任务列表状态
                                        boolean isFindReceive = false;
                                        if (noviceCfgBean.getTaskInfo() != null && !noviceCfgBean.getTaskInfo().isEmpty()) {
                                            Iterator<NoviceCfgBean.TaskInfo> iterInfo = noviceCfgBean.getTaskInfo().iterator();
                                            while (iterInfo.hasNext()) {
                                                NoviceCfgBean.TaskInfo item = iterInfo.next();
                                                if (item == null || item.getTaskList().isEmpty()) {
                                                    continue;
                                                }

                                                //任务列表
                                                Iterator<NoviceCfgBean.Task> iterator = item.getTaskList().iterator();
                                                while (iterator.hasNext()) {
                                                    NoviceCfgBean.Task task = iterator.next();
                                                    //标记下，如果要完成的
                                                    if (task.getStatus() == 2) {
                                                        isFindReceive = true;
                                                        if (onTaskReady != null) {
                                                            onTaskReady.invoke(task);
                                                        }
                                                        // Stops the inner loop after the first match. The
                                                        // isFindReceive check below then stops the outer
                                                        // loop.
                                                        break;
                                                    }
                                                }
                                                if (isFindReceive) {
                                                    break;
                                                }
                                            }
                                        }

                                        //如果找到领取任务就返回了，otherwise接着查正在进行中的任务
                                        if (!isFindReceive && noviceCfgBean.getTaskInfo() != null && !noviceCfgBean.getTaskInfo().isEmpty()) {
                                            Iterator<NoviceCfgBean.TaskInfo> iterInfo = noviceCfgBean.getTaskInfo().iterator();
                                            while (iterInfo.hasNext()) {
                                                NoviceCfgBean.TaskInfo item = iterInfo.next();
                                                if (item == null || item.getTaskList().isEmpty()) {
                                                    continue;
                                                }

                                                //任务列表
                                                Iterator<NoviceCfgBean.Task> iterator = item.getTaskList().iterator();
                                                while (iterator.hasNext()) {
                                                    NoviceCfgBean.Task task = iterator.next();
                                                    //标记下，如果要完成的
                                                    if (task.getStatus() == 1) {
                                                        isFindReceive = true;
                                                        if (onTaskReady != null) {
                                                            onTaskReady.invoke(task);
                                                        }
                                                        break;
                                                    }
                                                }
                                                if (isFindReceive) {
                                                    break;
                                                }
                                            }
                                        }

                                    }

                                }
                            }
                        } else {
                            //解析错误
                            if (onFailed != null) {
                                // Server-reported error. The caller receives no error detail, only
                                // the onFailed call.
                                onFailed.invoke();
                            }
                        }
                    }

                    @Override
                    public void onFail(String ex) {
                        super.onFail(ex);
                        //未定义错误
                        if (onFailed != null) {
                            // Transport failure also ends in onFailed, so callers cannot tell it
                            // apart from a server error.
                            onFailed.invoke();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registers the request so that disposeAll can cancel it while it is in
                        // flight.
                        disposablesRef.get().add(d);
                    }
                });
            }
        });
    }

    /**
     * 加载签到列表
     */
    public void loadSignConfig(final Function1<SignListBean, Unit> callback) {
        // Fetches the sign-in configuration. The callback receives the risk-filtered bean only
        // when both signConds and rewards are non-empty, and receives null otherwise, including on
        // a server or network error.
        TaskCenter.TaskExecutor.getInstance().runOnTask(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ActivityApi.WzApi.class).fetchSignV2Config(HttpParamsUtils.encodeParams(null)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean data) {
                        super.onSuccess(data);
                        if (!data.getError()) {
                            SignListBean signListBean = data.getJavaBean(SignListBean.class);
                            // Both lists must be present and non-empty before filtering. Filtering
                            // can still empty signConds afterwards, and the bean is then passed on
                            // anyway.
                            if (signListBean != null && signListBean.getSignConds() != null && signListBean.getSignConds().size() > 0
                                    && signListBean.getRewards() != null && signListBean.getRewards().size() > 0) {
                                //风控
                                Iterator<SignListBean.SignCond> iterator = signListBean.getSignConds().listIterator();
                                while (iterator.hasNext()) {
                                    SignListBean.SignCond item = iterator.next();
                                    if (RiskManager.getInstance().isAdTypeDisabled(item.getTaskKeyType())) {
                                        iterator.remove();
                                    }
                                }

                                if (callback != null) {
                                    callback.invoke(signListBean);
                                }
                            } else {
                                // A missing bean or an empty list gives null without any error
                                // report.
                                callback.invoke(null);
                            }
                        } else {
                            callback.invoke(null);
                            // A server error is also reported to UrlReportUtils with the endpoint
                            // URL built from the base URL, the error code and message, and fixed
                            // module and action labels.
                            UrlReportUtils.reportBizError(ApiConfig.getInstance().getBaseUrl() + "/app/api/wz/activity/sign/v2/config",
                                    data.getErrCode(),data.getMsg(),"一键赚钱","获取签到配置");
                        }
                    }

                    @Override
                    public void onFail(String ex) {
                        super.onFail(ex);
                        // A transport failure gives null without a business error report.
                        callback.invoke(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registers the request so that disposeAll can cancel it.
                        disposablesRef.get().add(d);
                    }
                });
            }
        });
    }

    /**
     * Cancels every request started through this manager, across all methods. Disposed entries
     * are removed from the set.
     */
    public void disposeAll() {
        // Locks the set's own monitor because iterating a synchronizedSet is only guarded when the
        // caller holds that lock. This also keeps concurrent onSubscribe adds out while the set is
        // being emptied.
        synchronized (disposables) {
            if (disposables != null && !disposables.isEmpty()) {
                Iterator<Disposable> iterator = disposables.iterator();
                while (iterator.hasNext()) {
                    Disposable d = iterator.next();
                    if (!d.isDisposed()) {
                        d.dispose();
                    }
                    // Each entry is removed whether or not it was still active, so the set is
                    // empty when the loop ends.
                    iterator.remove();
                }
            }
        }
    }


    /**
     * Timer for the delayed fast-cash stat resend. It is set to null after its first countdown
     * fires.
     */
    private RxTimerUtils pendingTimer = RxTimerUtils.get();

    /**
     * Waits 2000 ms, then calls the public reportFastCashStat again with the same arguments.
     * Because that method schedules this retry again on its own transport failure, resends keep
     * being scheduled only while pendingTimer is non-null.
     */
    final void retryReportFastCashStat(final int popUpKey ,
                                       final int appId ,
                                       final int type,
                                       final Function1<Boolean, Unit> callback
    ){
        if (pendingTimer != null) {

            // Only completion is used. The fixed 2000 ms wait is the whole job of this countdown.
            pendingTimer.countdown(2000 , new RxTimerUtils.OnRxCountdown() {
                @Override
                public void onComplete() {
                    // The resend is issued first, and the timer is cancelled and cleared
                    // afterwards.
                    reportFastCashStat(popUpKey ,appId,type , callback);
                    pendingTimer.cancel();
                    // Once the field is cleared, the null check at the top of
                    // retryReportFastCashStat skips scheduling for every later call on this
                    // singleton.
                    pendingTimer = null;
                }

                @Override
                public void doNext(long aLong) {

                }
            });

        }
    }


    /**
     * 一键赚钱任务状态上报
     */
    public void reportFastCashStat(final int popUpKey ,
                                   final int appId ,
                                   final int type,
                                   final Function1<Boolean, Unit> callback) {
        // Posts the fast-cash stat with popUpKey, appId and type. The callback gets true on
        // success and false on a server error, with no retry in that case. On a transport failure
        // it gets false and a delayed resend is scheduled.
        TaskCenter.TaskExecutor.getInstance().runOnTask(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("popUpKey",popUpKey);
                params.put("appId",appId);
                params.put("type",type);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApi.class).getFastCashActStat(HttpParamsUtils.encodeParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean data) {
                        super.onSuccess(data);
                        // A server-side error counts as a failed report, but unlike a transport
                        // failure it is not resent.
                        if (!data.getError()) {
                            if (callback != null) {
                                callback.invoke(true);
                            }
                        } else {
                            if (callback != null) {
                                callback.invoke(false);
                            }

                        }
                    }

                    @Override
                    public void onFail(String ex) {
                        super.onFail(ex);
                        if (callback != null) {
                            // The callback is told false before the retry is scheduled. If the
                            // resend runs, the same callback can be invoked a second time with the
                            // resend's outcome.
                            callback.invoke(false);
                        }
                        retryReportFastCashStat(popUpKey ,appId,type , callback);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registers the request so that disposeAll can cancel it.
                        disposablesRef.get().add(d);
                    }
                });
            }
        });
    }

    /**
     * 领取新人奖励
     */
    public void receiveNoviceReward(final String taskKey,
                                    final int taskId,
                                    final int type,
                                    final Function0<Unit> onDone) {
        // Claims a novice reward identified by taskKey, taskId and type. Success is shown as a
        // toast and followed by onDone and a user-info refresh. Every failure only shows a toast
        // and does not call onDone.
        TaskCenter.TaskExecutor.getInstance().runOnTask(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("taskKey", taskKey);
                params.put("taskId", taskId);
                params.put("type", type);

                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ActivityApi.WzApi.class).getNewerReward(HttpParamsUtils.encodeParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean data) {
                        super.onSuccess(data);
                        // Only a response without an error that parses into a BonusResultBean
                        // counts as a claim. A missing bean shows the generic failure toast.
                        if (!data.getError()) {
                            BonusResultBean noviceReceiveBean = data.getJavaBean(BonusResultBean.class);
                            if (noviceReceiveBean == null) {
                                ToastUtils.toast("领取失败");
                            } else {
                                StringBuffer resultMsg = new StringBuffer();
                                resultMsg.append("恭喜获得");
                                // currencyType 2 shows a cash amount and any other value shows
                                // gold. For example, currencyType 2 with showRewardAmount 0.30
                                // gives the toast "恭喜获得0.30元", while currencyType 1 with
                                // showRewardGold 100 gives "恭喜获得100金币".
                                if (noviceReceiveBean.getCurrencyType() == 2) {
                                    resultMsg.append(noviceReceiveBean.getShowRewardAmount());
                                    resultMsg.append("元");
                                } else {
                                    resultMsg.append(noviceReceiveBean.getShowRewardGold());
                                    resultMsg.append("金币");
                                }
                                ToastUtils.toast(resultMsg.toString());

                                // onDone runs before the user-info refresh is requested, right
                                // after the success toast.
                                if (onDone != null) {
                                    onDone.invoke();
                                }

                                // Refreshes the cached user info so that balances shown elsewhere
                                // include the new reward.
                                UserInfoManager.getInstance().refreshUserInfo();
                            }
                        } else {
                            // A server error shows the server's own message as the toast.
                            ToastUtils.toast(data.getMsg());

                        }
                    }

                    @Override
                    public void onFail(String ex) {
                        super.onFail(ex);
                        // On a transport failure the raw failure text is shown to the user.
                        ToastUtils.toast(ex);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registers the request so that disposeAll can cancel it.
                        disposablesRef.get().add(d);
                    }
                });
            }
        });


    }

    /**
     * 拉取任务列表
     *
     * @param taskType 1 每日任务 ， 其他 成就任务
     */
    public void loadTaskList(final int taskType, final Function1<DailyOrAchieveBean, Unit> callback) {
        // Both task types use the same endpoint, and taskType only chooses which list of the
        // response is used. The callback receives one task to act on, or null when there is none,
        // the list is empty, or the request fails.
        TaskCenter.TaskExecutor.getInstance().runOnTask(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ActivityApi.WzApi.class).fetchAppTaskList(HttpParamsUtils.buildDefaultParams()), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean data) {
                        super.onSuccess(data);
                        if (!data.getError()) {
                            DailyOrAchieveListBean dailyOrAchieveListBean = data.getJavaBean(DailyOrAchieveListBean.class);
                            List<DailyOrAchieveBean> taskList = null;
                            // taskType 1 selects the daily list and every other value selects the
                            // achievement list. A missing or empty list leaves taskList null.
                            if (taskType == 1) {
                                //每日任务
                                if (dailyOrAchieveListBean != null && dailyOrAchieveListBean.getDailyTask() != null && dailyOrAchieveListBean.getDailyTask().size() > 0) {
                                    taskList = dailyOrAchieveListBean.getDailyTask();
                                }
                            } else {
                                //成就任务
                                if (dailyOrAchieveListBean != null && dailyOrAchieveListBean.getAchieveList() != null && dailyOrAchieveListBean.getAchieveList().size() > 0) {
                                    taskList = dailyOrAchieveListBean.getAchieveList();
                                }
                            }

                            // A missing list gives a null result without a business error report.
                            if (taskList == null) {
                                if (callback != null) {
                                    callback.invoke(null);
                                }
                            } else {
                                //风控
                                Iterator<DailyOrAchieveBean> iterTask = taskList.listIterator();
                                while (iterTask.hasNext()) {
                                    DailyOrAchieveBean item = iterTask.next();
                                    if (RiskManager.getInstance().isAdTypeDisabled(item.getTaskKeyType())) {
                                        iterTask.remove();
                                    }
                                }

                                // Starts as true, so a list emptied by filtering, or one whose
                                // tasks are all at status 3, yields null.
                                boolean isDone = true;
                                Iterator<DailyOrAchieveBean> iter = taskList.iterator();
                                while (iter.hasNext()) {
                                    DailyOrAchieveBean item = iter.next();
                                    if (item.getStatus() == 3) {
                                        continue;
                                    }
                                    isDone = false;
                                    break;
                                }

                                //任务都完毕了
                                if (isDone) {
                                    if (callback != null) {
                                        callback.invoke(null);
                                    }
                                } else {
                                    //先找状态为2的任务，找不到再找状态为1的任务
                                    boolean isFindSomething = false;
                                    // Status 2 wins over status 1. For statuses [1, 2, 3], the
                                    // middle task is delivered.
                                    for (DailyOrAchieveBean item : taskList) {
                                        if (item.getStatus() == 2) {
                                            if (callback != null) {
                                                callback.invoke(item);
                                            }
                                            isFindSomething = true;
                                            break;
                                        }
                                    }
                                    if (!isFindSomething) {
                                        // Fallback: delivers the first status-1 task. If no task
                                        // has status 1 or 2, the callback is not invoked at all.
                                        for (DailyOrAchieveBean item : taskList) {
                                            if (item.getStatus() == 1) {
                                                if (callback != null) {
                                                    callback.invoke(item);
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            if (callback != null) {
                                // A server error gives null and is also reported to UrlReportUtils
                                // with the task-list endpoint and fixed labels.
                                callback.invoke(null);
                            }
                            //接口返回错误
                            UrlReportUtils.reportBizError(ApiConfig.getInstance().getBaseUrl() + "/app/api/wz/task/v2/list",
                                    data.getErrCode(), data.getMsg(), "一键赚钱", "每日任务和成就任务列表");
                        }
                    }

                    @Override
                    public void onFail(String ex) {
                        super.onFail(ex);
                        if (callback != null) {
                            // A transport failure gives null without a business error report.
                            callback.invoke(null);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registers the request so that disposeAll can cancel it.
                        disposablesRef.get().add(d);
                    }
                });
            }
        });
    }

    public void reportTask(final String taskKey,
                           final Function1<Boolean, Unit> callback){
        // External callers always start with retried set to false, which allows one delayed
        // resend.
        reportTask(taskKey, callback, false);
    }

    private void reportTask(final String taskKey,
                            final Function1<Boolean, Unit> callback, final boolean retried){
        // The retried flag limits each report to at most one resend. The callback is invoked only
        // with true, on success, and failures surface only as toasts.
        TaskCenter.TaskExecutor.getInstance().runOnTask(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // num is always sent as 0, and only taskKey varies between reports.
                params.put("num", 0);
                params.put("taskKey", taskKey);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ActivityApi.WzApi.class).reportTask(HttpParamsUtils.encodeParams(params)) , new CommonObserver<ResultBean>(){
                    @Override
                    public void onSuccess(ResultBean data) {
                        super.onSuccess(data);
                        if (!data.getError()) {
                            if (callback != null) {
                                callback.invoke(true);
                            }
                        } else {
                            // A server error shows its message and then schedules the single
                            // delayed resend, unless this call is already that resend.
                            ToastUtils.toast(data.getMsg());
                            if (!retried) {
                                retryReportTask(taskKey , callback);
                            }
                        }
                    }

                    @Override
                    public void onFail(String ex) {
                        // A transport failure shows a fixed network hint and follows the same
                        // one-resend rule as a server error.
                        ToastUtils.toast("无法连接网络，请检查网络");
                        //上报失败后延迟重试
                        if (!retried) {
                            retryReportTask(taskKey , callback);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registers the request so that disposeAll can cancel it.
                        disposablesRef.get().add(d);
                    }
                });
            }
        });
    }

    /**
     * 请求提现接口
     *
     * @param withdrawType 1 是直接提现 ， 其他 存入余额
     */
    public void applyWithdraw(final int withdrawType,
                              final float amount,
                              final Function0<Unit> onDone) {
        // Submits a withdrawal of the given amount. withdrawType is not sent to the server and
        // only chooses which success toast is shown.
        TaskCenter.TaskExecutor.getInstance().runOnTask(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // amount is the only parameter added, and it is sent as the float it was given.
                params.put("amount", amount);

                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ActivityApi.WzApi.class).submitWithdraw(HttpParamsUtils.encodeParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean data) {
                        super.onSuccess(data);
                        if (!data.getError()) {
                            //提现成功
                            WithdrawalResultBean withdrawalResultBean = data.getJavaBean(WithdrawalResultBean.class);
                            // The success toast needs a parsed WithdrawalResultBean. When the bean
                            // is missing the toast is skipped, but onDone still runs.
                            if (withdrawalResultBean != null) {
                                // withdrawType 1 gives the paid-out text, and any other value
                                // gives the text saying the amount was added to the balance.
                                if (withdrawType == 1) {
                                    ToastUtils.toast(withdrawalResultBean.getShowAmount() + "提现成功~");
                                } else {
                                    ToastUtils.toast(withdrawalResultBean.getShowAmount() + "已存入余额，快去提现吧~");
                                }
                            }

                            if (onDone != null) {
                                onDone.invoke();
                            }
                        } else {
                            // A server error shows the server's message, and onDone is not called.
                            ToastUtils.toast(data.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String ex) {
                        super.onFail(ex);
                        // A transport failure shows a fixed network-failure toast, and onDone is
                        // not called.
                        ToastUtils.toast("网络访问失败");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registers the request so that disposeAll can cancel it.
                        disposablesRef.get().add(d);
                    }
                });
            }
        });
    }

    /**
     * 领取签到奖励
     */
    public void claimSignReward(final int signCfgId,
                                final Function1<String, Unit> callback) {
        // Claims the sign-in reward for signCfgId. The callback receives the reward's display
        // amount only on a parsed success. Errors are shown as toasts, and the callback is never
        // called with a failure value.
        TaskCenter.TaskExecutor.getInstance().runOnTask(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("signCfgId", signCfgId);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ActivityApi.WzApi.class).claimSignReward(HttpParamsUtils.encodeParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean data) {
                        super.onSuccess(data);
                        if (!data.getError()) {
                            RewardBean rewardBean = data.getJavaBean(RewardBean.class);
                            // A response without an error that does not parse into a RewardBean
                            // ends silently, with no callback and no toast.
                            if (rewardBean != null) {
                                if (callback != null) {
                                    callback.invoke(rewardBean.getShowRewardAmount());
                                }
                            }
                        } else {
                            // A server error shows its message and is reported to UrlReportUtils
                            // with the reward endpoint and fixed labels.
                            ToastUtils.toast(data.getMsg());
                            UrlReportUtils.reportBizError(ApiConfig.getInstance().getBaseUrl() + "/app/api/wz/activity/sign/v2/get-reward",
                                    data.getErrCode(),data.getMsg(),"一键赚钱","领取奖励");
                        }
                    }

                    @Override
                    public void onFail(String ex) {
                        super.onFail(ex);
                        // A transport failure only shows the fixed network hint.
                        ToastUtils.toast("无法连接网络，请检查网络");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registers the request so that disposeAll can cancel it.
                        disposablesRef.get().add(d);
                    }
                });
            }
        });
    }

    /**
     * 请求一键赚钱配置
     *
     */
    public void loadOneKeyConfig(final Function2<OneKeyEarnCfg, Boolean, Unit> callback ){
        // Loads the one-key configuration. The Boolean is true only when the request failed,
        // either through a server error or a transport failure, and the config is then null. A
        // false value means the call succeeded, even if the parsed config is null.
        TaskCenter.TaskExecutor.getInstance().runOnTask(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApi.class).getFastCashConfig(HttpParamsUtils.buildDefaultParams()) , new CommonObserver<ResultBean>(){
                    @Override
                    public void onSuccess(ResultBean data) {
                        super.onSuccess(data);
                        if (!data.getError()) {
                            OneKeyEarnCfg oneKeyEarnCfg = data.getJavaBean(OneKeyEarnCfg.class);
                            //风控
                            if (oneKeyEarnCfg != null && oneKeyEarnCfg.getAppList() != null && !oneKeyEarnCfg.getAppList().isEmpty()) {
                                // An app is removed when either its appId or its funcOpt, each
                                // converted to a string, is disabled by RiskManager.
                                Iterator<OneKeyApp> iterator = oneKeyEarnCfg.getAppList().iterator();
                                while (iterator.hasNext()) {
                                    OneKeyApp item = iterator.next();
                                    if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(item.getAppId()))) {
                                        iterator.remove();
                                    } else if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(item.getFuncOpt()))) {
                                        iterator.remove();
                                    }
                                }
                            }

                            //坑位任务风控
                            if (oneKeyEarnCfg != null && oneKeyEarnCfg.getTaskList() != null && !oneKeyEarnCfg.getTaskList().isEmpty()){
                                // Slot tasks are checked by their taskKey converted to a string,
                                // where loadTaskList checks taskKeyType.
                                Iterator<DailyOrAchieveBean> iterator = oneKeyEarnCfg.getTaskList().iterator();
                                while (iterator.hasNext()) {
                                    DailyOrAchieveBean item = iterator.next();
                                    if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(item.getTaskKey()))) {
                                        iterator.remove();
                                    }
                                }
                            }
                            if (callback != null) {
                                // The config is passed on after both filters, even if they emptied
                                // its lists.
                                callback.invoke(oneKeyEarnCfg , false);
                            }
                        }else{
                            if (callback != null) {
                                callback.invoke(null , true);
                            }
                        }
                    }

                    @Override
                    public void onFail(String ex) {
                        super.onFail(ex);
                        if (callback != null) {
                            // A transport failure is reported the same way as a server error, as a
                            // null config with true.
                            callback.invoke(null , true);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registers the request so that disposeAll can cancel it.
                        disposablesRef.get().add(d);
                    }
                });
            }
        });
    }

    /**
     * 加载应用签到任务列表
     */
    public void loadAppSignTasks(final Function2<AppSignTaskListBean, Boolean, Unit> callback ){
        // Loads the app sign-in task list, with three outcomes. A non-empty list gives the
        // filtered bean with false. An empty or missing list gives null with false. A server or
        // transport failure gives null with true.
        TaskCenter.TaskExecutor.getInstance().runOnTask(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApi.class).fetchSignMoreList(HttpParamsUtils.encodeParams(null)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean data) {
                        super.onSuccess(data);
                        if (!data.getError()) {
                            AppSignTaskListBean taskListBean = data.getJavaBean(AppSignTaskListBean.class);
                            if (taskListBean != null && taskListBean.getList() != null && taskListBean.getList().size() > 0) {
                                Iterator<AppSignTaskListBean.AppSignTaskBean> iterator = taskListBean.getList().listIterator();
                                while (iterator.hasNext()) {
                                    AppSignTaskListBean.AppSignTaskBean item = iterator.next();
                                    // Entries are removed by their appId converted to a string.
                                    // The bean is still returned even if filtering leaves its list
                                    // empty.
                                    if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(item.getAppId()))) {
                                        iterator.remove();
                                    }
                                }
                                //返回
                                if (callback != null) {
                                    callback.invoke(taskListBean,false);
                                }
                            }else{
                                if (callback != null) {
                                    // A false flag here tells the caller the request worked but
                                    // there is nothing to show, unlike the failure case that
                                    // passes true.
                                    callback.invoke(null,false);
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.invoke(null,true);
                            }
                        }
                    }

                    @Override
                    public void onFail(String ex) {
                        super.onFail(ex);
                        if (callback != null) {
                            // A transport failure gives the same result as a server error, null
                            // with true.
                            callback.invoke(null,true);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registers the request so that disposeAll can cancel it.
                        disposablesRef.get().add(d);
                    }
                });
            }
        });
    }

}
