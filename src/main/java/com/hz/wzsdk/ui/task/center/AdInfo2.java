/*
 * Fills a task-center screen by firing five independent loads (user info, sign-in config, daily
 * and achievement tasks, app sign-in tasks, function entries) and funnelling each completion into
 * checkLoadComplete. Each network load runs its request from TaskExecutor's IO runner, strips
 * entries that RiskManager reports as disabled, stores the result in a field, pushes it to the
 * AdTarget view and, for most loads, mirrors it into EarnCache so a later failed request can fall
 * back to the cached copy. The fields are shared between the loads and the final tally, so loadAll
 * must reset the counter before the callbacks start arriving. Sign-in rewards and task reports are
 * separate one-off requests that do not take part in the load count.
 */
package com.hz.wzsdk.ui.task.center;

import android.text.TextUtils;

import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.ApiConfig;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.cache.EarnCache;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveBean;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveListBean;
import com.hz.wzsdk.core.entity.assets.RewardBean;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.core.entity.red.AppSignTaskListBean;
import com.hz.wzsdk.ui.MultiFissionContract.task.AdTarget;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.sdk.core.task.TaskExecutor;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class AdInfo2 extends BasePresenter<AdTarget> {
    /**
     * One of the six result holders that checkLoadComplete inspects; when every one of them is
     * still null after the fifth load, the view is told the page failed.
     */
    private MineInfo mineInfo;

    /**
     * One-shot countdown used only for the delayed retry in scheduleReport; it is set to null
     * after it fires, which stops any further retries.
     */
    private RxTimerUtils timer = RxTimerUtils.get();
    private SignListBean signConfig;
    private AppSignTaskListBean signTaskList;
    private FuncInletListBean.FuncInletBeanList funcInletList;
    private DailyOrAchieveListBean dailyTaskList;
    private DailyOrAchieveListBean achieveList;
    /**
     * Equals the number of loaders started by loadAll, each of which is meant to call
     * checkLoadComplete exactly once.
     */
    private int maxLoadCount = 5;
    /**
     * Counts finished loads since the last loadAll; it is a plain int that is incremented from the
     * request callbacks.
     */
    private int loadCount;

    /**
     * Records one finished load, and from the fifth completion onward tallies finished tasks for
     * the view and checks whether everything came back empty. Because the guard uses "<", any
     * extra completion after the fifth (for example a loader called on its own) runs the tally
     * again.
     */
    private void checkLoadComplete() {
        loadCount++;
        // Before all five loaders have reported, only the counter moves.
        if (loadCount < maxLoadCount) {
            return;
        }
        // The finished-task count is only produced when both task lists were loaded; if either is
        // still null the view gets no onTaskFinish call for this round.
        if (dailyTaskList != null && achieveList != null) {
            int realCount = 0;
            if (dailyTaskList.getDailyTask() != null) {
                //完成的任务数量
                for (DailyOrAchieveBean task : dailyTaskList.getDailyTask()) {
                    // Only status 2 counts as finished; the synthetic entries added in
                    // loadTaskList use -1 and -2, so they are never counted.
                    if (task.getStatus() == 2) {
                        realCount++;
                    }
                }
            }
            //成就任务开关是否开启
            boolean isPlay = false;
            NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
            if (config != null && config.getAppIn() != null
                    && config.getAppIn().getAchievementTask() != null) {
                // isPlay becomes true for any non-zero switch value and stays false when the
                // config or any part of its path is missing.
                isPlay = config.getAppIn().getAchievementTask().getAchievementTaskSwitch() != 0;
            }
            // Achievement tasks are added to the count only when isPlay is false, that is when the
            // switch is 0 or the config is absent.
            if (achieveList.getAchieveList() != null && !isPlay) {
                //完成的任务数量
                for (DailyOrAchieveBean task : achieveList.getAchieveList()) {
                    if (task.getStatus() == 2) {
                        realCount++;
                    }
                }
            }
            // Example: daily statuses {2, 0, 2}, achievement statuses {2, 1} and a switch of 0
            // give 2 + 1 = 3; with a switch of 1 the result is 2.
            view.onTaskFinish(realCount);
        }

        // This runs independently of the tally above, so a round in which nothing was stored ends
        // with onCullingPageError.
        if(mineInfo == null && funcInletList == null &&
                signConfig == null && signTaskList == null
                && dailyTaskList == null && achieveList == null){
            view.onCullingPageError();
        }
    }

    /**
     * Starts a full refresh. loadMineInfo finishes synchronously, so it always counts first; the
     * other four finish in whatever order their responses arrive.
     */
    public void loadAll() {
        // Must be reset before the loaders start, or completions from this round would add to the
        // previous round's count.
        loadCount = 0;
        loadMineInfo();
        loadSignConfig();
        loadTaskList();
        loadAppSignList();
        loadFuncInlets();
    }

    /**
     * Requests the app sign-in task list, removes apps that RiskManager disables, and always ends
     * with exactly one checkLoadComplete call.
     */
    public void loadAppSignList() {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                execute(getService(WzApi.class).getSignMoreList(HttpParamsUtils.buildParams((java.util.Map<String, Object>) null)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean result) {
                                super.onSuccess(result);
                                if (!result.getError()) {
                                    AppSignTaskListBean baseBean = result.getJavaBean(AppSignTaskListBean.class);
                                    if (baseBean != null && baseBean.getList() != null && baseBean.getList().size() > 0) {
                                        Iterator<AppSignTaskListBean.AppSignTaskBean> it = baseBean.getList().listIterator();
                                        while (it.hasNext()) {
                                            AppSignTaskListBean.AppSignTaskBean entity = it.next();
                                            // The filter key here is the app id turned into a
                                            // string, while the task loaders filter by task key
                                            // type.
                                            if (RiskManager.getInstance().isAdTypeDisabled(String.valueOf(entity.getAppId()))) {
                                                it.remove();
                                            }
                                        }
                                        // The field is only replaced when the response had at
                                        // least one entry, so an empty response leaves the
                                        // previous list in place for getSignTaskList.
                                        signTaskList = baseBean;
                                    }
                                    // The view is updated even when the bean is null or its list
                                    // is empty, so it can clear its sign list.
                                    view.updateSignList(baseBean);
                                }
                                // A response that carries the error flag skips the view update but
                                // still counts as a finished load.
                                checkLoadComplete();
                            }

                            @Override
                            public void onFail(String errMsg) {
                                super.onFail(errMsg);
                                // Unlike the other loaders, this failure path does not read a
                                // cached copy; it just clears the view's list.
                                view.updateSignList(null);
                                checkLoadComplete();
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                // Each subscription is registered with the presenter's
                                // disposables, the same as in every other request here.
                                disposables.add(d);
                            }
                        });
            }
        });
    }

    /**
     * Loads daily and achievement tasks from one endpoint. The daily list is only published after
     * a contact-service lookup answers, so completion is tracked with a pending counter rather
     * than by calling checkLoadComplete directly.
     */
    public void loadTaskList() {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                execute(getService(WzApi.class).fetchAppTaskList(HttpParamsUtils.buildDefaultParams()),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean result) {
                                super.onSuccess(result);
                                // Starts at 1 for this response itself; the contact lookup adds a
                                // second holder when it is started.
                                final AtomicInteger pending = new AtomicInteger(1);
                                if (!result.getError()) {
                                    DailyOrAchieveListBean baseBean = result.getJavaBean(DailyOrAchieveListBean.class);
                                    //每日任务
                                    if (baseBean != null && baseBean.getDailyTask() != null && baseBean.getDailyTask().size() > 0) {
                                        // Unless "ONE_MONEY" is disabled, a local one-yuan
                                        // withdrawal entry is inserted at the head of the daily
                                        // list before the server entries are filtered.
                                        if(!RiskManager.getInstance().isAdTypeDisabled("ONE_MONEY")){
                                            DailyOrAchieveBean oneMoneyTask = new DailyOrAchieveBean();
                                            oneMoneyTask.setDesc("试玩3个产品，即可提现1元");
                                            oneMoneyTask.setTitle("一元提现");
                                            oneMoneyTask.setFuncType(ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android());
                                            oneMoneyTask.setFuncOpt("ONE_MONEY");
                                            // Status -1 marks this locally built entry; it is
                                            // neither 2 nor a server status, so checkLoadComplete
                                            // never counts it as finished.
                                            oneMoneyTask.setStatus(-1);
                                            oneMoneyTask.setCurrencyType(2);
                                            oneMoneyTask.setRewardDesc("+1元");
                                            oneMoneyTask.setIconUrl("");
                                            // The entry is inserted only when the server returned
                                            // at least one daily task, because this whole block is
                                            // skipped for an empty list.
                                            baseBean.getDailyTask().add(0,oneMoneyTask);
                                        }
                                        Iterator<DailyOrAchieveBean> it = baseBean.getDailyTask().listIterator();
                                        while (it.hasNext()) {
                                            DailyOrAchieveBean entity = it.next();
                                            if (RiskManager.getInstance().isAdTypeDisabled(entity.getTaskKeyType())) {
                                                it.remove();
                                            }
                                        }
                                        DailyOrAchieveListBean finalBaseBean = baseBean;
                                        // The counter is raised before fetchContact is called, so
                                        // the outer decrement at the end of onSuccess cannot reach
                                        // zero first. Trace: 1 becomes 2 here; whichever of the
                                        // callback or the outer decrement runs first brings it to
                                        // 1, and the second brings it to 0 and triggers the single
                                        // checkLoadComplete.
                                        pending.incrementAndGet();
                                        ContactServiceManager.getInstance().fetchContact(1, new ContactServiceManager.ContactCallback() {
                                            @Override
                                            public void onError(String msg) {
                                                // On a lookup error the filtered list is still
                                                // published and cached, just without the group-join
                                                // entry.
                                                dailyTaskList = finalBaseBean;
                                                view.updateDailyTask(dailyTaskList);
                                                EarnCache.getInstance().setDailyTask(dailyTaskList);
                                                if (pending.decrementAndGet() == 0) {
                                                    checkLoadComplete();
                                                }
                                            }

                                            @Override
                                            public void onSuccess2(ContactServiceBean contactServiceBean) {
                                                DailyOrAchieveBean contactTask = new DailyOrAchieveBean();
                                                // The server description is used when present;
                                                // otherwise a fixed fallback text is shown.
                                                if(!TextUtils.isEmpty(contactServiceBean.getDesce())){
                                                    contactTask.setDesc(contactServiceBean.getDesce());
                                                }else{
                                                    contactTask.setDesc("学习玩赚挣钱技巧，尽在用户交流群");
                                                }
                                                contactTask.setTitle("加入玩赚交流群");
                                                // Entrance type 1 builds a WeChat-group entry that
                                                // carries the QR code; any other value builds a
                                                // QQ-group entry that carries the URL.
                                                if(contactServiceBean.getEntranceType() == 1){
                                                    contactTask.setFuncType(ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android());
                                                    contactTask.setFuncOpt("JOIN_WECHAT_GROUP");
                                                    contactTask.setFuncParam(contactServiceBean.getQrCode());
                                                }else{
                                                    contactTask.setFuncType(ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android());
                                                    contactTask.setFuncOpt("JOIN_QQ_GROUP");
                                                    contactTask.setFuncParam(contactServiceBean.getUrl());
                                                }
                                                // Status -2 marks the group-join entry, which also
                                                // keeps it out of the finished count.
                                                contactTask.setStatus(-2);
                                                contactTask.setCurrencyType(2);
                                                contactTask.setRewardDesc("加群享福利");
                                                contactTask.setIconUrl("");
                                                // The entry is inserted after risk filtering, so it
                                                // is never removed by the filter, and at index 0 it
                                                // sits ahead of the one-yuan entry.
                                                finalBaseBean.getDailyTask().add(0,contactTask);
                                                dailyTaskList = finalBaseBean;
                                                view.updateDailyTask(dailyTaskList);
                                                EarnCache.getInstance().setDailyTask(dailyTaskList);
                                                if (pending.decrementAndGet() == 0) {
                                                    checkLoadComplete();
                                                }
                                            }
                                        });
                                    }

                                    //成就任务
                                    if (baseBean != null && baseBean.getAchieveList() != null && baseBean.getAchieveList().size() > 0) {
                                        // The achievement branch runs synchronously within this
                                        // response, independent of the contact lookup above.
                                        Iterator<DailyOrAchieveBean> it = baseBean.getAchieveList().listIterator();
                                        while (it.hasNext()) {
                                            DailyOrAchieveBean entity = it.next();
                                            if (RiskManager.getInstance().isAdTypeDisabled(entity.getTaskKeyType())) {
                                                it.remove();
                                            }
                                        }
                                        // achieveList and dailyTaskList both end up pointing at
                                        // the same response bean, which holds both lists.
                                        achieveList = baseBean;
                                        view.updateAchieveTask(achieveList);
                                        EarnCache.getInstance().setAchieveTask(achieveList);
                                    }
                                } else {
                                    // A server-side error is reported with the endpoint path;
                                    // neither list field changes, so earlier values remain for the
                                    // tally.
                                    UrlReportUtils.reportBizError(ApiConfig.getInstance().getBaseUrl()+
                                            "/app/api/wz/task/v2/list",result.getErrCode(),result.getMsg(),"任务页面","每日任务和成就任务列表");
                                }
                                // The load counts as finished once the response is handled and,
                                // when started, the contact lookup above has answered.
                                if (pending.decrementAndGet() == 0) {
                                    checkLoadComplete();
                                }
                            }

                            @Override
                            public void onFail(String errMsg) {
                                // On a network failure, both lists are restored from EarnCache
                                // through requestData and filtered, and the load is counted once
                                // directly, because no contact lookup is involved on this path.
                                super.onFail(errMsg);
                                //读取缓存的
                                requestData(() -> EarnCache.getInstance().getDailyTask(), (bean) -> {
                                    //每日任务
                                    Iterator<DailyOrAchieveBean> it = bean.getDailyTask().listIterator();
                                    // The cached copy is filtered again against the current
                                    // RiskManager state before it replaces the field and is shown.
                                    while (it.hasNext()) {
                                        DailyOrAchieveBean entity = it.next();
                                        if (RiskManager.getInstance().isAdTypeDisabled(entity.getTaskKeyType())) {
                                            it.remove();
                                        }
                                    }
                                    dailyTaskList = bean;
                                    view.updateDailyTask(dailyTaskList);
                                    return null;
                                });

                                //成就任务
                                requestData(() -> EarnCache.getInstance().getAchieveTask(), (bean) -> {
                                    Iterator<DailyOrAchieveBean> it = bean.getAchieveList().listIterator();
                                    while (it.hasNext()) {
                                        DailyOrAchieveBean entity = it.next();
                                        if (RiskManager.getInstance().isAdTypeDisabled(entity.getTaskKeyType())) {
                                            it.remove();
                                        }
                                    }
                                    achieveList = bean;
                                    view.updateAchieveTask(achieveList);
                                    return null;
                                });
                                // Counted once for the whole task endpoint, matching the single
                                // count on the success path.
                                checkLoadComplete();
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
     * Loads the sign-in configuration; a response without both sign conditions and rewards is
     * treated as "no sign-in configured".
     */
    public void loadSignConfig() {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                execute(getService(WzApi.class).fetchSignV2Config(HttpParamsUtils.buildParams((java.util.Map<String, Object>) null)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean result) {
                        super.onSuccess(result);
                        if (!result.getError()) {
                            SignListBean data = result.getJavaBean(SignListBean.class);
                            // The emptiness check comes before filtering, so a config whose
                            // conditions are all filtered out is still stored with an empty
                            // condition list.
                            if (data != null && data.getSignConds() != null
                                    && data.getSignConds().size() > 0
                                    && data.getRewards() != null && data.getRewards().size() > 0) {
                                Iterator<SignListBean.SignCond> it = data.getSignConds().listIterator();
                                while (it.hasNext()) {
                                    SignListBean.SignCond entity = it.next();
                                    if (RiskManager.getInstance().isAdTypeDisabled(entity.getTaskKeyType())) {
                                        it.remove();
                                    }
                                }
                                signConfig = data;
                            } else {
                                //没有配置签到，所以给他为空
                                signConfig = null;
                            }
                            // When no sign-in is configured, the cache is updated with null as
                            // well, so a later failure has no stale config to fall back on.
                            EarnCache.getInstance().setSignList(signConfig);
                            view.updateSignConfig(signConfig);
                        } else {
                            // On an error flag, the field, the cache and the view are left
                            // untouched, and only the report is sent.
                            UrlReportUtils.reportBizError(ApiConfig.getInstance().getBaseUrl()+
                                    "/app/api/wz/activity/sign/v2/config",result.getErrCode(),result.getMsg(),"任务页面","获取签到配置");
                        }
                        // Each outcome of the response counts as one finished load.
                        checkLoadComplete();
                    }

                    @Override
                    public void onFail(String errMsg) {
                        super.onFail(errMsg);
                        // Falls back to the cached config, filtered again, when the request itself
                        // fails.
                        requestData(() -> EarnCache.getInstance().getSignList(), (bean) -> {
                            Iterator<SignListBean.SignCond> it = bean.getSignConds().listIterator();
                            while (it.hasNext()) {
                                SignListBean.SignCond entity = it.next();
                                if (RiskManager.getInstance().isAdTypeDisabled(entity.getTaskKeyType())) {
                                    it.remove();
                                }
                            }
                            signConfig = bean;
                            view.updateSignConfig(bean);
                            return null;
                        });
                        // Counted once whether or not a cached copy was found.
                        checkLoadComplete();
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
     * Claims the reward for one sign-in config entry. It is independent of the load count and only
     * talks to the view.
     */
    public void receiveSignReward(int signCfgId, boolean needReport) {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> param = new HashMap<>();
                // The id is sent as the only business parameter; HttpParamsUtils.buildParams adds
                // the rest.
                param.put("signCfgId", signCfgId);
                execute(getService(WzApi.class).getSignV2Reward(HttpParamsUtils.buildParams(param)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean result) {
                                super.onSuccess(result);
                                if (!result.getError()) {
                                    RewardBean rewardBean = result.getJavaBean(RewardBean.class);
                                    if (rewardBean != null) {
                                        // needReport is passed through unchanged so the view
                                        // decides what to do after the reward; a null reward bean
                                        // produces no callback at all.
                                        view.onReceiveSignRewardSuccess(rewardBean, needReport);
                                    }
                                } else {
                                    // Server errors show the server's message and are reported;
                                    // network failures below show the view's default toast
                                    // instead.
                                    view.onToast(result.getMsg());
                                    UrlReportUtils.reportBizError(ApiConfig.getInstance().getBaseUrl()+
                                            "/app/api/wz/activity/sign/v2/get-reward",result.getErrCode(),result.getMsg(),"任务页面","领取奖励");
                                }
                            }

                            @Override
                            public void onFail(String errMsg) {
                                super.onFail(errMsg);
                                // Calls the view's no-argument toast.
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
     * 功能入口
     */
    public void loadFuncInlets() {
        // The observer is built on the calling thread and then handed to the IO runnable below,
        // which only builds parameters and executes the request.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    FuncInletListBean baseBean = result.getJavaBean(FuncInletListBean.class);
                    if (baseBean != null && baseBean.getList() != null && baseBean.getList().size() > 0) {
                        // Only the first group of the response is used; any further groups are
                        // ignored.
                        Iterator<FuncInletListBean.FuncInletBean> subIt = baseBean.getList().get(0).getFuncList().listIterator();
                        while (subIt.hasNext()) {
                            FuncInletListBean.FuncInletBean subEntity = subIt.next();
                            // An entry is removed when its own function option is disabled, or
                            // when it is the novice red-packet entry and "noNewRedPacket" is
                            // disabled.
                            if (RiskManager.getInstance().isAdTypeDisabled(subEntity.getFuncOpt())
                                    || (RiskManager.getInstance().isAdTypeDisabled("noNewRedPacket") && "NOVICE_RED".equals(subEntity.getFuncOpt()))) {
                                subIt.remove();
                            }
                        }
                        funcInletList = baseBean.getList().get(0);
                        view.updateFuncInletList(baseBean.getList().get(0));
                        // Only the filtered first group is cached, which is the same shape the
                        // failure path reads back.
                        EarnCache.getInstance().setFuncInlet(funcInletList);
                    } else {
                        // An empty or missing list and a server error both clear the view's
                        // entries without touching the field or the cache.
                        view.updateFuncInletList(null);
                    }
                } else {
                    view.updateFuncInletList(null);
                }
                // Every outcome counts as one finished load.
                checkLoadComplete();
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                // The cached group is filtered again with the same two rules before it is shown.
                requestData(() -> EarnCache.getInstance().getFuncInlet(), (bean) -> {
                    Iterator<FuncInletListBean.FuncInletBean> subIt = bean.getFuncList().listIterator();
                    while (subIt.hasNext()) {
                        FuncInletListBean.FuncInletBean subEntity = subIt.next();
                        if (RiskManager.getInstance().isAdTypeDisabled(subEntity.getFuncOpt())
                                || (RiskManager.getInstance().isAdTypeDisabled("noNewRedPacket") && "NOVICE_RED".equals(subEntity.getFuncOpt()))) {
                            subIt.remove();
                        }
                    }
                    funcInletList = bean;
                    view.updateFuncInletList(funcInletList);
                    return null;
                });
                checkLoadComplete();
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
                Map<String, Object> param = new HashMap<>();
                // The category key selects which entry group the server returns.
                String catKey = ContentConfig.mBaseFinalBean.getCategoryKeyConstants().getEarn_quick();
                param.put("catKey", catKey);
                execute(getService(WzApi.class).listEnter(HttpParamsUtils.buildParams(param)),
                        observer);
            }
        });
    }

    /**
     * Re-sends a task report after a delay. Because the timer is dropped after it fires, at most
     * one delayed retry happens over the presenter's lifetime.
     */
    final void scheduleReport(String taskKey) {
        if (timer != null) {
            // The delay is 1000 ms × 2 = 2000 ms; the per-tick callback does nothing.
            timer.countdown(1000l * 2l, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long number) {
                }

                @Override
                public void onComplete() {
                    reportTask(taskKey);
                    timer.cancel();
                    // Once this is null, the guard above makes every later scheduleReport call a
                    // no-op.
                    timer = null;
                }
            });
        }
    }

    /**
     * Reports one task by key. On a network failure it asks scheduleReport for a delayed retry:
     * the first failure retries after 2 s, and a second failure finds the timer gone and stops.
     */
    public void reportTask(String taskKey) {
        TaskExecutor.getInstance().runOnIo(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // The count is always sent as 0; only the task key varies between calls.
                params.put("num", 0);
                params.put("taskKey", taskKey);
                execute(getService(WzApi.class).reportTask(HttpParamsUtils.buildParams(params)),
                        new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean resultBean) {
                                super.onSuccess(resultBean);
                                if (!resultBean.getError()) {
                                    // The view is only told about the reward when the server
                                    // reports no error; server errors are ignored here.
                                    view.onReportReward();
                                }
                            }

                            @Override
                            public void onFail(String errMsg) {
                                // Network failures do not call super.onFail, unlike the other
                                // observers in this class.
                                scheduleReport(taskKey);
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
     * Returns the last non-empty, filtered app sign-in list, or null if none has been loaded yet.
     */
    public AppSignTaskListBean getSignTaskList() {
        return signTaskList;
    }

    /**
     * Reads the user info that is already held in memory and counts as one finished load in both
     * branches, so it always contributes its share to the five.
     */
    public void loadMineInfo() {
        MineInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            mineInfo = userInfo;
            view.onMineInfoResult(mineInfo);
            checkLoadComplete();
        } else {
            view.onMineInfoResult(null);
            // The refresh is triggered but not awaited; its result does not reach this presenter
            // through this method.
            UserInfoManager.getInstance().refreshUserInfo();
            checkLoadComplete();
        }
    }
}
