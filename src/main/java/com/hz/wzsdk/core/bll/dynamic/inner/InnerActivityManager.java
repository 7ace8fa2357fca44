/*
 * Schedules and shows rotating top-of-screen notices for task and activity promotions, up to
 * dailyLimit per day when that limit is nonzero. A countdown on rxTimer is started by
 * startFirstTimer and restarted by startNextTimer, onResume and onDynamicChange. When it ends,
 * showNotice walks topicSchemes from the saved index, skips schemes muted for today, and hands off
 * to one of five builders that fetch data and show a TaskNoticeWindow or an ActivityNoticeWindow.
 * Dismiss, mute and background-tap callbacks, and most completed actions, lead back into
 * startNextTimer so the cycle continues. The singleton's fields carry the shared state: point and
 * index are persisted per calendar day, isStopTimer, showFlag and isInActivity decide when a
 * countdown may start, and AppEventManager's status is TOP_NOTICE while a notice is up and IDLE
 * afterward.
 */
package com.hz.wzsdk.core.bll.dynamic.inner;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.activity.ActivityTaskManager;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.api.LoginApi;
import com.hz.wzsdk.core.api.UiApi;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveBean;
import com.hz.wzsdk.core.entity.assets.NoviceCfgBean;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;
import com.hz.wzsdk.core.entity.reawrd.RewardNoticeBean;
import com.hz.wzsdk.core.ui.dialog.EarnWithdrawalSuccessDialog;
import com.hz.wzsdk.core.ui.window.ActivityNoticeWindow;
import com.hz.wzsdk.core.ui.window.TaskNoticeWindow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Process-wide singleton that is also added as a lifecycle observer on each AppCompatActivity
 * passed to startFirstTimer, so that activity's pause and resume events pause and restart the
 * countdown.
 */
public class InnerActivityManager implements LifecycleObserver {

    private static final String TAG = "puppy";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile InnerActivityManager mInstance;

    /**
     * Registers for onDynamicChange and onEventCallback as soon as the singleton exists, so config
     * updates and page events are seen from then on.
     */
    private InnerActivityManager() {
        EventBus.getDefault().register(this);
        // Loads today's persisted point and index, so a restart within the same day continues the
        // count and the rotation instead of starting over.
        getNewLimitAndIndexData();
    }

    public static InnerActivityManager getInstance() {
        // The unsynchronized first check skips locking once the instance exists. The second check
        // inside the lock stops two threads that both saw null from creating two instances.
        if (mInstance == null) {
            synchronized (InnerActivityManager.class) {
                if (mInstance == null) {
                    mInstance = new InnerActivityManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * A config is usable only when the notification bar section exists, holds at least one topic
     * scheme and has a positive remind interval. The daily maximum and the show time are not
     * checked here.
     */
    private boolean checkNoticeConfig(NewDynamicConfig config) {
        return config != null
                && config.getAppIn() != null
                && config.getAppIn().getActivitynotificationbar() != null
                && config.getAppIn().getActivitynotificationbar().getTopicScheme() != null
                && !config.getAppIn().getActivitynotificationbar().getTopicScheme().isEmpty()
                && config.getAppIn().getActivitynotificationbar().getActivityNotificationBarRemindTime() > 0;
    }

    //记录的积累总次数，每天重置
    private int point;
    /**
     * Position in topicSchemes where the next showNotice search starts. Like point (today's count
     * of shown notices), it is saved under a key prefixed with today's date, so both read back as
     * 0 on a new day.
     */
    private int index;
    /**
     * Key for a running count of successful task actions, updated in handleTaskListAction. Unlike
     * point, this key has no date prefix, so its daily reset is done by comparing the time saved
     * under watchVideoMaxNumTime with today.
     */
    private final String watchVideoMaxNum = "watch_video_max_num";
    private final String watchVideoMaxNumTime = "watch_video_max_num_time";
    /**
     * Set by showNotice to the chosen scheme's number and read later by click callbacks and
     * saveTodayNotShow. It holds the most recently chosen scheme, not a copy kept per window.
     */
    private int schemeNum; //当前要展示的通知的序号 -从1开始
    /**
     * Delay for every countdown after the first. It is passed to rxTimer.countdown in the same
     * unit as the 2 * 60 * 1000 first delay, and a value of 0 stops scheduling entirely.
     */
    private long intervalTime; //通知的间隔时间设置
    /**
     * Maximum number of notices per day, compared against point. A value of 0 disables the cap.
     */
    private int dailyLimit; //通知的积累点数设置
    /**
     * Display duration passed to every window builder. showActivityNotice replaces a non-positive
     * value with 5000 in this field, so task windows shown later get that value too.
     */
    private int showTime;
    /**
     * Size of topicSchemes once a config has been loaded, and the modulus for every index advance;
     * the 8 is only the starting value.
     */
    private int totalNum = 8;
    /**
     * True when no countdown is running. startTimer only starts a countdown while this is true,
     * and startNextTimer sets it back to true before restarting.
     */
    private boolean isStopTimer = true;
    /**
     * Replaced as a whole by startFirstTimer and by setNewConfig with the list from the config.
     */
    private List<NewDynamicConfig.TopicScheme> topicSchemes = new ArrayList<>();
    private ActivityNoticeWindow mNoticeWindow; //顶部AB通知弹窗
    private TaskNoticeWindow mTaskNoticeWindow; //顶部任务通知弹窗
    /**
     * Held weakly so the singleton does not keep a finished activity alive. It is replaced only in
     * startTimer, and only when the stored activity is gone, finishing or destroyed.
     */
    private WeakReference<Activity> mActivity;
    /**
     * While this is true, startTimer, onResume and onDynamicChange do not start a countdown. Only
     * startNextTimer clears it.
     */
    private boolean isInActivity = false; //当前是否已点击进入活动
    /**
     * Lets startNextTimer tell a notice on screen (true) from a countdown in progress (false),
     * which keeps duplicate callbacks from restarting the timer twice.
     */
    private boolean showFlag = false; //当前是否正在展示通知
    /**
     * Keys are today's date in yyyyMMdd form, then "-", then the configured key name. Each day
     * therefore uses fresh keys, and both counters default to 0 until that day's keys are written.
     */
    private void getNewLimitAndIndexData() {
        String prefix = DateUtils.millis2String(System.currentTimeMillis(), DateUtils.yyyyMMdd.get()) + "-";
        point = SPUtils.getInt(prefix + ContentConfig.mBaseFinalBean.getSpConstants().getSp_activity_total_num(), 0);
        index = SPUtils.getInt(prefix + ContentConfig.mBaseFinalBean.getSpConstants().getSp_activity_index(), 0);
    }

    /**
     * Call this after every change to point or index. Otherwise the next startTimer, which reloads
     * both values from storage, would undo the change.
     */
    private void saveNewLimitAndIndexData() {
        String prefix = DateUtils.millis2String(System.currentTimeMillis(), DateUtils.yyyyMMdd.get()) + "-";
        SPUtils.putInt(prefix + ContentConfig.mBaseFinalBean.getSpConstants().getSp_activity_total_num(), point);
        SPUtils.putInt(prefix + ContentConfig.mBaseFinalBean.getSpConstants().getSp_activity_index(), index);
    }

    /**
     * Requires that checkNoticeConfig(config) has passed, so the bar section and a non-empty
     * scheme list exist. The three timing values are copied when any of them differs, and the
     * scheme list and totalNum are always refreshed.
     */
    private void setNewConfig(NewDynamicConfig config) {
        LogUtils2.logInfo(TAG, "顶部通知===>之前的配置为：间隔时间" + intervalTime + " dailyLimit:" + dailyLimit);
        // When all three values match, this branch only logs. The else branch reassigns all three
        // from the config as soon as any one of them differs.
        if (config.getAppIn().getActivitynotificationbar().getActivityNotificationBarRemindTime() == intervalTime
                && config.getAppIn().getActivitynotificationbar().getActivityNotificationBarMaxNum() == dailyLimit
                && config.getAppIn().getActivitynotificationbar().getActivityNotificationBarTime() == showTime) {
            LogUtils2.logInfo(TAG, "顶部通知===>配置没有更新");
        } else {
            intervalTime = config.getAppIn().getActivitynotificationbar().getActivityNotificationBarRemindTime();
            dailyLimit = config.getAppIn().getActivitynotificationbar().getActivityNotificationBarMaxNum();
            showTime = config.getAppIn().getActivitynotificationbar().getActivityNotificationBarTime();
            LogUtils2.logInfo(TAG, "顶部通知===>配置更新为: 间隔时间" + intervalTime + " dailyLimit:" + dailyLimit + " showTime:" + showTime);
        }
        topicSchemes = config.getAppIn().getActivitynotificationbar().getTopicScheme();
        totalNum = topicSchemes.size();
        // If the new list is shorter than the saved position, the rotation restarts. For example,
        // index 4 with a new 3-item list becomes 0 and is persisted.
        if (index >= totalNum) {
            index = 0;
            saveNewLimitAndIndexData();
        }
    }

    /**
     * 顶部通知，首次启动
     */
    public synchronized void startFirstTimer(Activity activity) {
        // Entry point for an activity. The activity itself is stored later, inside startTimer.
        // Observing the lifecycle links that activity's onPause and onResume to this manager, and
        // the first notice is due two minutes after this call.
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).getLifecycle().addObserver(this);
        }
        // A stale stored activity means any running countdown belongs to a dead screen, so it is
        // force-stopped and a new one can start below.
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing() || mActivity.get().isDestroyed()) {
            isStopTimer = true;
            if (rxTimer != null) {
                rxTimer.cancel();
            }
        }

        // With a live activity and a running countdown, that countdown is kept and not restarted.
        if (!isStopTimer) {
            //正在计时
            return;
        }
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        // A missing or invalid config stops scheduling until onDynamicChange delivers a usable
        // one.
        if (!checkNoticeConfig(config)) {
            isStopTimer = true;
            if (rxTimer != null) {
                rxTimer.cancel();
            }
            return;
        }
        topicSchemes = config.getAppIn().getActivitynotificationbar().getTopicScheme();
        totalNum = topicSchemes.size();
        // Same wrap as in setNewConfig: a saved index beyond the current list restarts the
        // rotation at 0 and is saved.
        if (index >= totalNum) {
            index = 0;
            saveNewLimitAndIndexData();
        }
        intervalTime = config.getAppIn().getActivitynotificationbar().getActivityNotificationBarRemindTime();
        dailyLimit = config.getAppIn().getActivitynotificationbar().getActivityNotificationBarMaxNum();
        showTime = config.getAppIn().getActivitynotificationbar().getActivityNotificationBarTime();
        LogUtils2.logInfo(TAG, "顶部通知===>初始化启动: 间隔时间" + intervalTime + " 弹窗日限:" + dailyLimit);
        // As in startTimer, a dailyLimit of 0 means no daily cap.
        if (intervalTime == 0 || (dailyLimit != 0 && point >= dailyLimit)) {
            // Reached when intervalTime is 0, or when dailyLimit is nonzero and the in-memory
            // point has reached it. For example, dailyLimit 3 with point 3 stops here, while
            // dailyLimit 0 never stops on the count.
            LogUtils2.logInfo(TAG, "顶部通知===>达到日限");
            isStopTimer = true;
            if (rxTimer != null) {
                rxTimer.cancel();
            }
            return;
        }
        // The first countdown uses a fixed 2 * 60 * 1000 instead of intervalTime. Later rounds use
        // intervalTime through startNextTimer.
        startTimer(activity, 2 * 60 * 1000L);
    }

    /**
     * 开始倒计时，结束后空闲则展示通知，否则加入事件队列
     */
    public synchronized void startTimer(Activity mActivity, long pastTime) {
        // Clearing showFlag records that no notice is on screen any more. If the countdown below
        // starts, a late callback that reaches startNextTimer then returns early.
        showFlag = false;
        // A running countdown, or an activity the user opened from a notice, makes this call a
        // no-op.
        if (isStopTimer && !isInActivity) {
            // The argument is adopted only when the stored activity is unusable. Otherwise the
            // stored activity is kept, even if a different one was passed in.
            if (this.mActivity == null || this.mActivity.get() == null || this.mActivity.get().isFinishing() || this.mActivity.get().isDestroyed()) {
                // 进来可能是resume 也可能是动态配置这里主动调用
                if (mActivity == null) {
                    LogUtils2.logInfo(TAG, "顶部通知===>startTimer()->mActivity为null");
                    isStopTimer = true;
                    if (rxTimer != null) {
                        rxTimer.cancel();
                    }
                    return;
                }
                this.mActivity = new WeakReference<>(mActivity);
            }
            // Reloads today's counters, so a date change since the last round resets point and
            // index to 0 before the limit check.
            getNewLimitAndIndexData();
            // Same limit rule as startFirstTimer, but applied to the freshly loaded point. For
            // example, dailyLimit 5 with point 5 stops here.
            if (intervalTime == 0 || (dailyLimit != 0 && point >= dailyLimit)) {
                LogUtils2.logInfo(TAG, "顶部通知===>达到日限");
                isStopTimer = true;
                if (rxTimer != null) {
                    rxTimer.cancel();
                }
                return;
            }
            // Marked as running before the countdown starts, so re-entries return at the guard
            // above until the round ends.
            isStopTimer = false;
            LogUtils2.logInfo(TAG, "顶部通知===>startTimer()->本轮通知时间" + pastTime);
            // pastTime is the whole delay for this round. doNext ticks are ignored; only
            // completion matters.
            rxTimer.countdown(pastTime, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long aLong) {
                }

                @Override
                public void onComplete() {
                    // A notice is shown only when AppEventManager reports idle. Otherwise
                    // TOP_NOTICE is queued there, and isStopTimer stays false.
                    if (AppEventManager.INSTANCE.isIdle()) {
                        LogUtils2.logInfo(TAG, "顶部通知===>当前空闲状态，展示通知");
                        showNotice();
                    } else {
                        LogUtils2.logInfo(TAG, "顶部通知===>当前非空闲状态---" + AppEventManager.INSTANCE.getAppStatus() + "，加入事件队列");
                        AppEventManager.INSTANCE.addEvent(AppEventManager.AppEvent.TOP_NOTICE);
                    }
                }
            });
        }
    }

    /**
     * One timer instance shared by every round. cancel, pauseCountDown and getCtTime all act on
     * it.
     */
    private final RxTimerUtils rxTimer = RxTimerUtils.get();

    /**
     * Marks a notice as on screen and sets the status to TOP_NOTICE before any fetch, so other
     * events see the app as busy while notice data loads.
     */
    public void showNotice() {
        showFlag = true;
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.TOP_NOTICE);
        LogUtils2.logInfo(TAG, "顶部通知===>显示通知");
        LogUtils2.logInfo(TAG, "顶部通知===>当前弹窗总次数：" + point + "，当前顺序：" + index);
        boolean flag = false;
        // Searches forward from index to the end of the list only. i and index advance together,
        // so when a scheme is found, index equals its position. For example, with totalNum 4 and
        // index 2, if scheme 2 is muted and scheme 3 is not, index becomes 3 and scheme 3 is
        // chosen.
        for (int i = index; i < totalNum; i++) {
            NewDynamicConfig.TopicScheme topicScheme = topicSchemes.get(i);
            int num = topicScheme.getSchemeNum();
            boolean todayNotShow = todayNotShow(num);
            if (!todayNotShow) {
                schemeNum = num;
                flag = true;
                break;
            }
            // The modulo wraps index to 0 after the last item, but the loop still ends there, so
            // items before the starting index are not tried in this pass.
            index = ++index % totalNum;
        }
        // When every remaining scheme is muted, no countdown is started here. isStopTimer is set,
        // so a later onResume or config update can start one again.
        if (!flag) {
            LogUtils2.logInfo(TAG, "顶部通知===>没有可展示的通知");
            isStopTimer = true;
            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
            return;
        }
        LogUtils2.logInfo(TAG, "顶部通知===>index: " + index + ", 最终通知序号: " + schemeNum);
        // Scheme numbers 1 to 4 are task notices, each with its own fetch. Every other number,
        // including values that are not in the enum, goes to showActivityNotice.
        if (schemeNum == SchemeType.Daily_Task.value) {
            showDailyTaskNotice();
        } else if (schemeNum == SchemeType.Achieve_Task.value) {
            showAchieveTaskNotice();
        } else if (schemeNum == SchemeType.Newer_Task.value) {
            showNewerTaskNotice();
        } else if (schemeNum == SchemeType.Sign_Task.value) {
            showSignTaskNotice();
        } else {
            showActivityNotice();
        }
    }

    // 展示任务通知内容
    // 每日任务
    private void showDailyTaskNotice() {
        // Type 1 asks ActivityTaskManager for a daily task. The callback either shows that task or
        // moves on to the next scheme.
        ActivityTaskManager.getInstance().fetchDailyOrAchieveTask(1, new Function1<DailyOrAchieveBean, Unit>() {
            @Override
            public Unit invoke(DailyOrAchieveBean data) {
                // A failed or empty fetch does not count toward point. It advances and saves
                // index, then calls showNotice again to try the next scheme.
                if (data == null) { //请求失败或者没有展示的任务通知
                    LogUtils2.logInfo(TAG, "顶部通知===>每日任务请求失败或没有可通知的任务");
                    index = ++index % totalNum;
                    saveNewLimitAndIndexData();
                    showNotice();
                    return null;
                }
                // Counting and advancing happen before the window is shown, so the notice counts
                // toward the daily limit even if it is dismissed at once.
                point++;
                index = ++index % totalNum;
                saveNewLimitAndIndexData();
                // showTime sets how long the window stays. The last setData argument marks the
                // task as completed and waiting to be claimed (status 2).
                mTaskNoticeWindow = UiApi.getInstance().buildTaskNoticeWindow(mActivity.get(), showTime);
                mTaskNoticeWindow.setData(R.drawable.ic_daily_corner, data.getIconUrl(), data.getTitle(), data.getDesc(), data.getFinishNumNew(), data.getTotalNumNew(), data.getStatus() == 2);
                mTaskNoticeWindow.setOnNoticeClickListener(new TaskNoticeWindow.OnNoticeClickListener() {
                    @Override
                    public void onBgClick() {
                        LogUtils2.logInfo(TAG, "顶部通知===>onBgClick");
                        // Reads the schemeNum field at click time; for a daily task this maps to
                        // the TO_EARN entry.
                        String url = SchemeType.getUrlBySchemeNum(schemeNum);
                        if (!TextUtils.isEmpty(url)) {
                            QuickManager.INSTANCE.startWithAndroid(mActivity.get(), url, "", null);
                        }
                        startNextTimer();
                    }

                    @Override
                    public void onContentClick() {
                        switch (data.getStatus()) { //任务状态：1-未完成；2-完成待领取
                            case 1: {
                                //未完成
                                if (TextUtils.equals(data.getFuncOpt(), "PRODUCT_DETAIL") && !TextUtils.isEmpty(data.getTargetAppPackageName()) && AppUtils.isInstallApp(data.getTargetAppPackageName())) {
                                    // Reached only when the task opens a product detail and its
                                    // target package is installed. The app is launched directly
                                    // and handleTaskListAction is skipped.
                                    AppUtils.launchApp(data.getTargetAppPackageName());
                                    mTaskNoticeWindow.remove();
                                    startNextTimer();
                                    break;
                                }
                                // The enter stat is reported only when the product detail goes
                                // through handleTaskListAction, not when an installed app is
                                // launched.
                                if ("PRODUCT_DETAIL".equals(data.getFuncOpt())) {
                                    PutStatHelper.getInstance().reportEnter(data.getTargetAppId(), PutStatHelper.PutStatLocationEnumNew.LOC_TOP_NOTICE_WINDOW.index);
                                }
                                // Scene 2 selects the daily-task ad location if the action is a
                                // video action. openModel 0 is passed through to
                                // QuickManager.start.
                                handleTaskListAction(data.getFuncType(), data.getFuncOpt(), data.getFuncParam(), data.getTaskKey(), 2, 0);
                                break;
                            }
                            case 2: {
                                //完成待领取
                                if (RiskManager.getInstance().isDeviceAbnormal()) {
                                    // A device flagged as abnormal gets only a toast. The window
                                    // stays up, and the timer is not restarted on this path.
                                    ToastUtils.toast("此设备异常，无法领取奖励");
                                    break;
                                }
                                // The reward dialog key is the TASK reward-point prefix joined to
                                // the task id with "#". Closing that dialog removes this window
                                // and restarts the timer.
                                showRewardNotice(ContentConfig.mBaseFinalBean.getRewardpoints().getTASK() + "#" + data.getTaskId());
                                break;
                            }
                        }
                    }

                    @Override
                    public void onNotNoticeClick() {
                        LogUtils2.logInfo(TAG, "顶部通知===>onNotNoticeClick");
                        // Mutes this scheme for the rest of today; showNotice skips it until the
                        // date prefix of its key changes.
                        saveTodayNotShow();
                        startNextTimer();
                    }

                    @Override
                    public void onDismiss() {
                        LogUtils2.logInfo(TAG, "顶部通知===>onDismiss");
                        startNextTimer();
                    }
                });
                mTaskNoticeWindow.show();
                return null;
            }
        });
    }

    // 成就任务
    private void showAchieveTaskNotice() {
        // Same flow as daily tasks, but with type 2, the achieve corner icon, and scene 3 for the
        // ad location.
        ActivityTaskManager.getInstance().fetchDailyOrAchieveTask(2, new Function1<DailyOrAchieveBean, Unit>() {
            @Override
            public Unit invoke(DailyOrAchieveBean data) {
                if (data == null) { //请求失败或者没有展示的任务通知
                    LogUtils2.logInfo(TAG, "顶部通知===>成就任务请求失败或没有可通知的任务");
                    index = ++index % totalNum;
                    saveNewLimitAndIndexData();
                    showNotice();
                    return null;
                }
                point++;
                index = ++index % totalNum;
                saveNewLimitAndIndexData();
                mTaskNoticeWindow = UiApi.getInstance().buildTaskNoticeWindow(mActivity.get(), showTime);
                mTaskNoticeWindow.setData(R.drawable.ic_achieve_corner, data.getIconUrl(), data.getTitle(), data.getDesc(), data.getFinishNumNew(), data.getTotalNumNew(), data.getStatus() == 2);
                mTaskNoticeWindow.setOnNoticeClickListener(new TaskNoticeWindow.OnNoticeClickListener() {
                    @Override
                    public void onBgClick() {
                        String url = SchemeType.getUrlBySchemeNum(schemeNum);
                        if (!TextUtils.isEmpty(url)) {
                            QuickManager.INSTANCE.startWithAndroid(mActivity.get(), url, "", null);
                        }
                        startNextTimer();
                    }

                    @Override
                    public void onContentClick() {
                        switch (data.getStatus()) { //任务状态：1-未完成；2-完成待领取
                            case 1: {
                                //未完成
                                if (TextUtils.equals(data.getFuncOpt(), "PRODUCT_DETAIL") && !TextUtils.isEmpty(data.getTargetAppPackageName()) && AppUtils.isInstallApp(data.getTargetAppPackageName())) {
                                    AppUtils.launchApp(data.getTargetAppPackageName());
                                    mTaskNoticeWindow.remove();
                                    startNextTimer();
                                    break;
                                }
                                if ("PRODUCT_DETAIL".equals(data.getFuncOpt())) {
                                    PutStatHelper.getInstance().reportEnter(data.getTargetAppId(), PutStatHelper.PutStatLocationEnumNew.LOC_TOP_NOTICE_WINDOW.index);
                                }
                                // Scene 3 selects the achieve-task ad location for video actions.
                                handleTaskListAction(data.getFuncType(), data.getFuncOpt(), data.getFuncParam(), data.getTaskKey(), 3, 0);
                                break;
                            }
                            case 2: {
                                //完成待领取
                                if (RiskManager.getInstance().isDeviceAbnormal()) {
                                    ToastUtils.toast("此设备异常，无法领取奖励");
                                    break;
                                }
                                showRewardNotice(ContentConfig.mBaseFinalBean.getRewardpoints().getTASK() + "#" + data.getTaskId());
                                break;
                            }
                        }
                    }

                    @Override
                    public void onNotNoticeClick() {
                        LogUtils2.logInfo(TAG, "顶部通知===>onNotNoticeClick");
                        saveTodayNotShow();
                        startNextTimer();
                    }

                    @Override
                    public void onDismiss() {
                        LogUtils2.logInfo(TAG, "顶部通知===>onDismiss");
                        startNextTimer();
                    }
                });
                mTaskNoticeWindow.show();
                return null;
            }
        });
    }

    //签到任务
    private void showSignTaskNotice() {
        // fetchSignInfo answers through one of two callbacks. The first carries today's sign-in
        // reward; the second carries a sign-in condition task to complete.
        ActivityTaskManager.getInstance().fetchSignInfo(new Function1<SignListBean.SignReward, Unit>() {
            @Override
            public Unit invoke(SignListBean.SignReward data) {
                if (data == null) { //请求失败或者没有展示的任务通知
                    LogUtils2.logInfo(TAG, "顶部通知===>签到数据请求失败或没有可通知的任务");
                    index = ++index % totalNum;
                    saveNewLimitAndIndexData();
                    showNotice();
                    return null;
                }
                if (data.getStatus() == 2) {
                    //今天的奖励未领取才展示任务通知
                    point++;
                    index = ++index % totalNum;
                    saveNewLimitAndIndexData();
                    // receiveType 2 is paid out as a withdrawal, which goes through loginAndWxAuth
                    // below. Other receive types use a plain login and credit the balance.
                    String method = data.getReceiveType() == 2 ? "提现" : "领取";
                    mTaskNoticeWindow = UiApi.getInstance().buildTaskNoticeWindow(mActivity.get(), showTime);
                    mTaskNoticeWindow.setData(R.drawable.ic_sign_corner, R.drawable.ic_red_pocket,
                            "领取签到奖励~", "签到任务已完成！", method);
                    mTaskNoticeWindow.setOnNoticeClickListener(new TaskNoticeWindow.OnNoticeClickListener() {
                        @Override
                        public void onBgClick() {
                            String url = SchemeType.getUrlBySchemeNum(schemeNum);
                            if (!TextUtils.isEmpty(url)) {
                                QuickManager.INSTANCE.startWithAndroid(mActivity.get(), url, "", null);
                            }
                            startNextTimer();
                        }

                        @Override
                        public void onContentClick() {
                            // On a blocked device the toast is shown, the window stays, and the
                            // countdown is not restarted on this path.
                            if (RiskManager.getInstance().isNoSign()) {
                                ToastUtils.toast("此设备异常，不允许签到");
                                return;
                            }
                            if (data.getReceiveType() == 2) {
                                HZWzLogin.OnLoginAuthListener listener = new HZWzLogin.OnLoginAuthListener() {
                                    @Override
                                    public void onAuthSuccess() {
                                        UserInfoManager.getInstance().refreshUserInfo();
                                        // The window is removed and the timer restarted only
                                        // inside this receive callback, after the success dialog
                                        // has been queued with DialogQueueManager.
                                        ActivityTaskManager.getInstance().receiveSignReward(data.getId(), new Function1<String, Unit>() {
                                            @Override
                                            public Unit invoke(String s) {
                                                UserInfoManager.getInstance().refreshUserInfo();
                                                EarnWithdrawalSuccessDialog successDialog = new EarnWithdrawalSuccessDialog(mActivity.get(), s);
                                                DialogQueueManager.INSTANCE.addTask(mActivity.get(), successDialog, true);
                                                mTaskNoticeWindow.remove();
                                                startNextTimer();
                                                return null;
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFail(String msg) {
                                        ToastUtils.toast(msg);
                                    }

                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onLoginSuccess() {
                                        UserInfoManager.getInstance().refreshUserInfo();
                                    }
                                };
                                LoginApi.getInstance().loginAndWxAuth(mActivity.get(), listener);
                            } else {
                                HZWzLogin.OnUserLoginListener listener = new HZWzLogin.OnUserLoginListener() {
                                    @Override
                                    public void onSuccess() {
                                        UserInfoManager.getInstance().refreshUserInfo();
                                        ActivityTaskManager.getInstance().receiveSignReward(data.getId(), new Function1<String, Unit>() {
                                            @Override
                                            public Unit invoke(String s) {
                                                UserInfoManager.getInstance().refreshUserInfo();
                                                // The callback string is shown in the toast as the
                                                // amount in yuan credited to the balance.
                                                ToastUtils.toast(s + "元已存入余额，请查收!~");
                                                mTaskNoticeWindow.remove();
                                                startNextTimer();
                                                return null;
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFail(String msg) {
                                        ToastUtils.toast(msg);
                                    }

                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onVisitor() {
                                    }
                                };
                                LoginApi.getInstance().login(mActivity.get(), listener);
                            }
                        }

                        @Override
                        public void onNotNoticeClick() {
                            LogUtils2.logInfo(TAG, "顶部通知===>onNotNoticeClick");
                            saveTodayNotShow();
                            startNextTimer();
                        }

                        @Override
                        public void onDismiss() {
                            LogUtils2.logInfo(TAG, "顶部通知===>onDismiss");
                            startNextTimer();
                        }
                    });
                    mTaskNoticeWindow.show();
                } else {
                    // Any status other than 2 mutes the sign scheme for today, then advances index
                    // and tries the next scheme.
                    saveTodayNotShow();
                    index = ++index % totalNum;
                    saveNewLimitAndIndexData();
                    showNotice();
                }
                return null;
            }
        }, new Function1<SignListBean.SignCond, Unit>() {
            @Override
            public Unit invoke(SignListBean.SignCond data) {
                // The condition-task notice counts toward point as soon as it is built. Its last
                // setData argument is always false, so it never shows as claimable.
                point++;
                index = ++index % totalNum;
                saveNewLimitAndIndexData();

                mTaskNoticeWindow = UiApi.getInstance().buildTaskNoticeWindow(mActivity.get(), showTime);
                mTaskNoticeWindow.setData(R.drawable.ic_sign_corner, data.getIconPath(), data.getTitle(), data.getDesc(), data.getFinishNumNew(), data.getTotalNumNew(), false);
                mTaskNoticeWindow.setOnNoticeClickListener(new TaskNoticeWindow.OnNoticeClickListener() {
                    @Override
                    public void onBgClick() {
                        String url = SchemeType.getUrlBySchemeNum(schemeNum);
                        if (!TextUtils.isEmpty(url)) {
                            QuickManager.INSTANCE.startWithAndroid(mActivity.get(), url, "", null);
                        }
                        startNextTimer();
                    }

                    @Override
                    public void onContentClick() {
                        if (TextUtils.equals(data.getFuncOpt(), "PRODUCT_DETAIL") && !TextUtils.isEmpty(data.getTargetAppPackageName()) && AppUtils.isInstallApp(data.getTargetAppPackageName())) {
                            AppUtils.launchApp(data.getTargetAppPackageName());
                            mTaskNoticeWindow.remove();
                            startNextTimer();
                            return;
                        }
                        if ("PRODUCT_DETAIL".equals(data.getFuncOpt())) {
                            // funcParam carries the product id here. A non-numeric value only
                            // skips the stat report and is logged; the action below still runs.
                            try {
                                int productId = Integer.parseInt(data.getFuncParam());
                                PutStatHelper.getInstance().reportEnter(productId, PutStatHelper.PutStatLocationEnumNew.LOC_TOP_NOTICE_WINDOW.index);
                            } catch (Exception e) {
                                Log.e("statdev", "签到任务，参数异常：funcParam--" + data.getFuncParam());
                                e.printStackTrace();
                            }
                        }
                        // Scene 1 selects the sign-in ad location for video actions.
                        handleTaskListAction(data.getFuncType(), data.getFuncOpt(), data.getFuncParam(), data.getTaskKey(), 1, 0);
                    }

                    @Override
                    public void onNotNoticeClick() {
                        LogUtils2.logInfo(TAG, "顶部通知===>onNotNoticeClick");
                        saveTodayNotShow();
                        startNextTimer();
                    }

                    @Override
                    public void onDismiss() {
                        LogUtils2.logInfo(TAG, "顶部通知===>onDismiss");
                        startNextTimer();
                    }
                });
                mTaskNoticeWindow.show();
                return null;
            }
        });
    }

    //新人
    private void showNewerTaskNotice() {
        // Risk control can disable the newer red packet on this device. The scheme is then skipped
        // without being muted, so later rounds check it again.
        if (RiskManager.getInstance().isAdTypeDisabled("noNewRedPacket")) {
            LogUtils2.logInfo(TAG, "顶部通知===>新人红包被风控不展示");
            index = ++index % totalNum;
            saveNewLimitAndIndexData();
            showNotice();
            return;
        }
        // fetchNoviceTask reports through four callbacks, in this order: activity ended, config
        // request failed, a red packet amount with its payout type, or a novice task.
        ActivityTaskManager.getInstance().fetchNoviceTask(new Function0<Unit>() {
            //没有红包活动了
            @Override
            public Unit invoke() {
                // An ended activity mutes the scheme for today. A failed request (the next
                // callback) only skips it for this round.
                LogUtils2.logInfo(TAG, "顶部通知===>新人红包活动已结束");
                saveTodayNotShow();
                index = ++index % totalNum;
                saveNewLimitAndIndexData();
                showNotice();
                return null;
            }
        }, new Function0<Unit>() {
            //配置请求失败
            @Override
            public Unit invoke() {
                LogUtils2.logInfo(TAG, "顶部通知===>新人红包活动配置请求失败");
                index = ++index % totalNum;
                saveNewLimitAndIndexData();
                showNotice();
                return null;
            }
        }, new Function2<Float, Integer, Unit>() {
            @Override
            public Unit invoke(Float availableAmount, Integer type) {
                point++;
                index = ++index % totalNum;
                saveNewLimitAndIndexData();
                // Type 1 pays out by withdrawal; any other type deposits into the balance. Both
                // the button text and the description follow that choice.
                String method = type == 1 ? "提现" : "存入余额";
                String desc = type == 1 ? "新人红包可提现" + availableAmount + "元" : "新人红包可存入余额" + availableAmount + "元";
                mTaskNoticeWindow = UiApi.getInstance().buildTaskNoticeWindow(mActivity.get(), showTime);
                mTaskNoticeWindow.setData(R.drawable.ic_newer_corner, R.drawable.ic_red_pocket, "领取新人红包奖励~",
                        desc, method);
                mTaskNoticeWindow.setOnNoticeClickListener(new TaskNoticeWindow.OnNoticeClickListener() {
                    @Override
                    public void onBgClick() {
                        String url = SchemeType.getUrlBySchemeNum(schemeNum);
                        if (!TextUtils.isEmpty(url)) {
                            QuickManager.INSTANCE.startWithAndroid(mActivity.get(), url, "", null);
                        }
                        startNextTimer();
                    }

                    @Override
                    public void onContentClick() {
                        if (RiskManager.getInstance().isNoNewerTask()) {
                            ToastUtils.toast("此设备异常，不允许操作");
                            return;
                        }
                        // Withdrawal requires login with authorization first. The withdraw
                        // callback then removes the window, restarts the timer and posts the
                        // newer-red-packet refresh tag.
                        if (type == 1) {
                            //提现
                            HZWzLogin.OnLoginAuthListener listener = new HZWzLogin.OnLoginAuthListener() {
                                @Override
                                public void onAuthSuccess() {
                                    ActivityTaskManager.getInstance().withdraw(1, availableAmount, new Function0<Unit>() {
                                        @Override
                                        public Unit invoke() {
                                            mTaskNoticeWindow.remove();
                                            startNextTimer();
                                            EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getRefresh_newer_red_data());
                                            return null;
                                        }
                                    });
                                }

                                @Override
                                public void onFail(String msg) {
                                    ToastUtils.toast(msg);
                                }

                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onLoginSuccess() {
                                    UserInfoManager.getInstance().refreshUserInfo();
                                }
                            };
                            LoginApi.getInstance().loginAndWxAuth(mActivity.get(), listener);
                        } else {
                            //存入余额
                            ActivityTaskManager.getInstance().withdraw(2, availableAmount, new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    // The deposit path also mutes the scheme for today before
                                    // closing; the withdrawal path does not.
                                    saveTodayNotShow();
                                    mTaskNoticeWindow.remove();
                                    startNextTimer();
                                    EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getRefresh_newer_red_data());
                                    return null;
                                }
                            });
                        }
                    }

                    @Override
                    public void onNotNoticeClick() {
                        LogUtils2.logInfo(TAG, "顶部通知===>onNotNoticeClick");
                        saveTodayNotShow();
                        startNextTimer();
                    }

                    @Override
                    public void onDismiss() {
                        LogUtils2.logInfo(TAG, "顶部通知===>onDismiss");
                        startNextTimer();
                    }
                });
                mTaskNoticeWindow.show();
                return null;
            }
        }, new Function1<NoviceCfgBean.Task, Unit>() {
            @Override
            public Unit invoke(NoviceCfgBean.Task data) {
                point++;
                index = ++index % totalNum;
                saveNewLimitAndIndexData();
                mTaskNoticeWindow = UiApi.getInstance().buildTaskNoticeWindow(mActivity.get(), showTime);
                // Uses the novice task's getFinishNum and getTotalNum for progress, and status 2
                // marks it as claimable.
                mTaskNoticeWindow.setData(R.drawable.ic_newer_corner, data.getIcon(), data.getTitle(), data.getDesc(), data.getFinishNum(), data.getTotalNum(), data.getStatus() == 2);
                mTaskNoticeWindow.setOnNoticeClickListener(new TaskNoticeWindow.OnNoticeClickListener() {
                    @Override
                    public void onBgClick() {
                        String url = SchemeType.getUrlBySchemeNum(schemeNum);
                        if (!TextUtils.isEmpty(url)) {
                            QuickManager.INSTANCE.startWithAndroid(mActivity.get(), url, "", null);
                        }
                        startNextTimer();

                    }

                    @Override
                    public void onContentClick() {
                        switch (data.getStatus()) {
                            case 1: {
                                //未完成
                                if (TextUtils.equals(data.getFuncOpt(), "PRODUCT_DETAIL") && !TextUtils.isEmpty(data.getTargetAppPackageName()) && AppUtils.isInstallApp(data.getTargetAppPackageName())) {
                                    AppUtils.launchApp(data.getTargetAppPackageName());
                                    mTaskNoticeWindow.remove();
                                    startNextTimer();
                                    break;
                                }
                                if (TextUtils.equals(data.getFuncOpt(), "PRODUCT_DETAIL")) {
                                    try {
                                        int productId = Integer.parseInt(data.getFuncParam());
                                        PutStatHelper.getInstance().reportEnter(
                                                productId, PutStatHelper.PutStatLocationEnumNew.LOC_TOP_NOTICE_WINDOW.index);
                                    } catch (Exception e) {
                                        Log.e("statdev", "新人红包，参数异常：funcParam--" + data.getFuncParam());
                                        e.printStackTrace();
                                    }
                                }
                                // Scene 4 selects the newer-task ad location. openModel 1 is
                                // passed through here, unlike the 0 used by the other task
                                // notices.
                                handleTaskListAction(data.getFuncType(), data.getFuncOpt(), data.getFuncParam(), data.getTaskKey(), 4, 1);
                                break;
                            }
                            case 2: {
                                // The risk check comes before the claim, so a blocked device keeps
                                // the window and neither claims nor restarts the timer.
                                if (RiskManager.getInstance().isNoNewerTask()) {
                                    ToastUtils.toast("此设备异常，不允许操作");
                                    break;
                                }
                                //完成待领取
                                ActivityTaskManager.getInstance().receiveNoviceReward(data.getTaskKey(), data.getTaskId(), data.getType(), new Function0<Unit>() {
                                    @Override
                                    public Unit invoke() {
                                        // Runs after the novice reward is received. It closes the
                                        // window, schedules the next notice and asks listeners to
                                        // refresh the newer red packet data.
                                        mTaskNoticeWindow.remove();
                                        startNextTimer();
                                        EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getRefresh_newer_red_data());
                                        return null;
                                    }
                                });
                                break;
                            }
                        }
                    }

                    @Override
                    public void onNotNoticeClick() {
                        LogUtils2.logInfo(TAG, "顶部通知===>onNotNoticeClick");
                        saveTodayNotShow();
                        startNextTimer();
                    }

                    @Override
                    public void onDismiss() {
                        LogUtils2.logInfo(TAG, "顶部通知===>onDismiss");
                        startNextTimer();
                    }
                });
                mTaskNoticeWindow.show();
                return null;
            }
        });
    }

    /**
     * Shows the reward dialog for the given key while the notice window stays up. Only when the
     * dialog is dismissed is the window removed and the next countdown started. onNoticeResult
     * always returns true, and onReward does nothing here.
     */
    private void showRewardNotice(String key) {
        DialogApi.getInstance().showRewardNoticeDialog(mActivity.get(), key, 2, true, new DialogManager.OnRewardNoticeDialogCallback() {
            @Override
            public void onDialogDismiss() {
                mTaskNoticeWindow.remove();
                startNextTimer();
                EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getRefresh_to_earn_data());
            }

            @Override
            public boolean onNoticeResult(RewardNoticeBean data) {
                return true;
            }

            @Override
            public void onReward(BonusResultBean data) {
            }
        });
    }

    //广告活动
    private void showActivityNotice() {
        // iconRes stays 0 for any scheme number outside 5 to 12.
        int iconRes = 0;
        if (schemeNum == SchemeType.Voice_Ad.value) {
            iconRes = R.drawable.ic_voice_ad;
        } else if (schemeNum == SchemeType.Lucky_Wheel.value) {
            iconRes = R.drawable.ic_lucky_wheel;
        } else if (schemeNum == SchemeType.Shark_Gift.value) {
            iconRes = R.drawable.ic_shark_gift;
        } else if (schemeNum == SchemeType.Red_Pocket_Rain.value) {
            iconRes = R.drawable.ic_red_pocket_rain;
        } else if (schemeNum == SchemeType.Crane_Machine.value) {
            iconRes = R.drawable.ic_crane_machine;
        } else if (schemeNum == SchemeType.Crazy_Bandit.value) {
            iconRes = R.drawable.ic_crazy_bandit;
        } else if (schemeNum == SchemeType.Turn_Card.value) {
            iconRes = R.drawable.ic_turn_card;
        } else if (schemeNum == SchemeType.Smash_Golden_Eggs.value) {
            iconRes = R.drawable.ic_smash_golden_eggs;
        }
        // A non-positive showTime falls back to 5000, written back to the field so later notices
        // use it as well.
        if (showTime <= 0) {
            showTime = 5000;
        }

        // Counted and advanced before showing, as with task notices; activity notices need no data
        // fetch.
        point++;
        index = ++index % totalNum;
        saveNewLimitAndIndexData();
        // The returned window is kept in mNoticeWindow so onPause and page changes can remove it.
        mNoticeWindow = DialogApi.getInstance().showActivityNoticeDialog(mActivity.get(), iconRes, showTime,
                new ActivityNoticeWindow.OnNoticeClickListener() {
                    @Override
                    public void onBgClick() {
                        LogUtils2.logInfo(TAG, "顶部通知===>onBgClick");
                        String url = SchemeType.getUrlBySchemeNum(schemeNum);
                        // isInActivity holds back other countdown starts while the user is inside
                        // the activity. The status goes to IDLE first, then is replaced by
                        // VOICE_AD or ACTIVITY_GAME below.
                        isInActivity = true;
                        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                        // With no url there is nothing to open, so the next countdown starts at
                        // once; startNextTimer also clears isInActivity.
                        if (TextUtils.isEmpty(url)) {
                            startNextTimer();
                            return;
                        }
                        // 语音红包
                        if (schemeNum == SchemeType.Voice_Ad.value) {
                            // Scheme 5 opens the voice red packet through startWithAndroid with
                            // the top-inform ad location. Both the reward result and a failure
                            // restart the countdown.
                            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.VOICE_AD);
                            QuickManager.INSTANCE.startWithAndroid(mActivity.get(), url,
                                    ContentConfig.mBaseFinalBean.getHzAdLocation().getTop_inform(), new QuickManager.OperateCallback() {
                                        @Override
                                        public void onRewardResult(boolean claimed) {
                                            LogUtils2.logInfo(TAG, "顶部通知===>onVideoClose");
                                            startNextTimer();
                                        }

                                        @Override
                                        public void onSuccess(String funcOpt) {
                                        }

                                        @Override
                                        public void onVideoPlayComplete() {

                                        }

                                        @Override
                                        public void onAdInfo(WzAdInfo info) {

                                        }

                                        @Override
                                        public void onFail(String modOpt, String errMsg) {
                                            LogUtils2.logInfo(TAG, "顶部通知===>onFail");
                                            startNextTimer();
                                        }
                                    });
                        } else {
                            // The other schemes open their web page. Only a failure restarts the
                            // countdown here; a normal close is handled by the H5_HAD_CLOSED event
                            // in onEventCallback.
                            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.ACTIVITY_GAME);
                            QuickManager.INSTANCE.startWithH5(mActivity.get(), url, "show_native_ad&&hasSpace=1", new QuickManager.OperateCallback() {
                                @Override
                                public void onRewardResult(boolean claimed) {

                                }

                                @Override
                                public void onSuccess(String funcOpt) {

                                }

                                @Override
                                public void onVideoPlayComplete() {

                                }

                                @Override
                                public void onAdInfo(WzAdInfo info) {

                                }

                                @Override
                                public void onFail(String modOpt, String errMsg) {
                                    LogUtils2.logInfo(TAG, "顶部通知===>onFail");
                                    startNextTimer();
                                }
                            });
                            // Both floating red packet views are hidden while the page is open,
                            // and shown again on H5_HAD_CLOSED.
                            EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getHide_new_red_float());
                            EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getHide_red_float());
                        }
                    }

                    @Override
                    public void onNotNoticeClick() {
                        LogUtils2.logInfo(TAG, "顶部通知===>onNotNoticeClick");
                        saveTodayNotShow();
                        startNextTimer();
                    }

                    @Override
                    public void onDismiss() {
                        LogUtils2.logInfo(TAG, "顶部通知===>onDismiss");
                        startNextTimer();
                    }
                });
    }

    /**
     * Common exit for every notice: it ends the current round and starts an intervalTime countdown
     * on the stored activity.
     */
    private void startNextTimer() {
        // Ignores duplicate calls. For example, a click callback and onDismiss can both arrive for
        // one notice. The first call restarts the timer, which sets showFlag false and isStopTimer
        // false, so the second call returns here.
        if (!showFlag && !isStopTimer) {
            LogUtils2.logInfo(TAG, "顶部通知===>当前正在计时");
            return;
        }
        LogUtils2.logInfo(TAG, "顶部通知===>startNextTimer");
        // 先停止当前计时，startTimer 才会重新开始计时
        isStopTimer = true;
        if (rxTimer != null) {
            rxTimer.cancel();
        }
        // Clearing isInActivity and setting IDLE before startTimer lets the new countdown pass
        // startTimer's guard, and lets its completion see an idle app.
        isInActivity = false;
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        // If the stored activity has been collected, null is passed and startTimer stops
        // scheduling.
        startTimer(mActivity.get(), intervalTime);
    }

    /**
     * A scheme is muted when today's date-prefixed key for its number is true. On a new day that
     * key is absent, so the default of false lets every scheme show again.
     */
    private boolean todayNotShow(int schemeNum) {
        String prefix = DateUtils.millis2String(System.currentTimeMillis(), DateUtils.yyyyMMdd.get()) + "-";
        return SPUtils.getBoolean(prefix + ContentConfig.mBaseFinalBean.getSpConstants().getSp_activity_prefix() + schemeNum, false);
    }

    /**
     * Mutes the scheme held in the schemeNum field, not a passed value, so it must run while
     * schemeNum still names the notice being acted on.
     */
    public void saveTodayNotShow() {
        String prefix = DateUtils.millis2String(System.currentTimeMillis(), DateUtils.yyyyMMdd.get()) + "-";
        SPUtils.putBoolean(prefix + ContentConfig.mBaseFinalBean.getSpConstants().getSp_activity_prefix() + schemeNum, true);
    }

    /**
     * Runs a task's action through QuickManager.start. scene selects the ad location for video
     * actions (1 sign-in, 2 daily, 3 achieve, 4 newer) and decides which refresh tag is posted.
     * openModel is passed through unchanged.
     */
    public void handleTaskListAction(int funcType, String funcOpt, String funcParam, String taskKey, int scene, int openModel) {
        LogUtils2.logDebug("taskdev", "点击任务  funcOpt：" + funcOpt + "   funcParam:" + funcParam + "   taskKey:" + taskKey);
        // For the three video actions, funcParam is replaced by the scene's ad location and the
        // window stays until onSuccess. A scene outside 1 to 4 keeps the original funcParam.
        if ("OPERATE_VOICE_RED_POCKET".equals(funcOpt) || "OPERATE_WATCH_VIDEO".equals(funcOpt) || "OPERATE_NOVEL_VIDEO".equals(funcOpt)) {

            if (scene == 1) {
                //签到广告位
                funcParam = ContentConfig.mBaseFinalBean.getHzAdLocation().getSIGNINTASK();
            } else if (scene == 2) {
                //日常任务广告位
                funcParam = ContentConfig.mBaseFinalBean.getHzAdLocation().getDAILYTASK();
            } else if (scene == 3) {
                //成就任务广告位
                funcParam = ContentConfig.mBaseFinalBean.getHzAdLocation().getACHIEVETASK();
            } else if (scene == 4) {
                //新人红包任务广告位
                funcParam = ContentConfig.mBaseFinalBean.getHzAdLocation().getNEWTASK();
            }
        } else {
            // Non-video actions close the notice and schedule the next one before launching,
            // because their completion is not waited for here.
            mTaskNoticeWindow.remove();
            startNextTimer();
        }
        QuickManager.INSTANCE.start(mActivity.get(), funcType, funcOpt, funcParam, new QuickManager.OperateCallback() {
            @Override
            public void onRewardResult(boolean claimed) {
                LogUtils2.logDebug("taskdev", "签到任务视频关闭");
            }

            @Override
            public void onSuccess(String funcOptResult) {
                // For non-video actions startNextTimer has already run. If that call started a
                // countdown, this second call is ignored by its guard.
                mTaskNoticeWindow.remove();
                startNextTimer();
                // data is the stored action count read before this success is added.
                int data = (int) SPUtils.get(watchVideoMaxNum, 0);
                int singleAppWatchVideoDaylimit = DynamicConfigManager.getInstance().getConfig().getAppIn().getSingleAppWatchVideoDaylimit();
                if (TextUtils.equals("OPERATE_WATCH_VIDEO", funcOptResult)) {
                    ActivityTaskManager.getInstance().queryTaskStatus(taskKey);
                }
                if (TextUtils.equals("OPERATE_NOVEL_VIDEO", funcOptResult)) {
                    ActivityTaskManager.getInstance().queryTaskStatus(taskKey);
                }
                // Every success increments the count, whatever funcOpt was returned.
                SPUtils.put(watchVideoMaxNum, data + 1);
                // For daily and achieve scenes the count is reset per day. If the saved timestamp
                // is not today, the timestamp becomes now and the count is overwritten with 1. For
                // example, a count of 5 left from yesterday is first written as 6 above, then
                // reset to 1 here.
                if (scene == 2 || scene == 3) {
                    Long aLong = SPUtils.get(watchVideoMaxNumTime, 0L);
                    if (!DateUtils.isToday(aLong)) {
                        SPUtils.put(watchVideoMaxNumTime, System.currentTimeMillis());
                        SPUtils.put(watchVideoMaxNum, 1);
                    }
                }
                // Scenes 1 to 3 refresh the earn page data; scene 4 and any other scene refresh
                // the newer red packet data.
                if (scene == 1 || scene == 2 || scene == 3) {
                    //签到的刷新
                    EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getRefresh_to_earn_data());
                } else {
                    //新人刷新
                    EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getRefresh_newer_red_data());
                }
            }

            @Override
            public void onVideoPlayComplete() {

            }

            @Override
            public void onAdInfo(WzAdInfo info) {

            }

            @Override
            public void onFail(String modOpt, String errMsg) {
                LogUtils2.logDebug("taskdev", "签到任务失败回调  modOpt：" + modOpt + "   msg:" + errMsg);
            }
        }, openModel);
    }

    /**
     * Reports whether countdowns are held back because the user entered an activity from a notice.
     */
    public boolean isInActivity() {
        return isInActivity;
    }

    /**
     * Handles config objects posted on EventBus; with the default thread mode this runs on the
     * posting thread. It is ignored until an activity has been stored, and an invalid config is
     * dropped without changing the current settings.
     */
    @Subscribe
    public void onDynamicChange(NewDynamicConfig config) {
        if (mActivity == null || mActivity.get() == null) {
            LogUtils2.logInfo(TAG, "顶部通知===>mActivity为null");
            return;
        }
        if (!checkNoticeConfig(config)) {
            LogUtils2.logInfo(TAG, "顶部通知===>顶部通知的动态配置有误");
            return;
        }
        setNewConfig(config);
        // A countdown that is already running keeps its old delay; the new intervalTime takes
        // effect from the next round.
        if (isStopTimer && !isInActivity) {
            startTimer(mActivity.get(), intervalTime);
        }
    }

    /**
     * Runs on the main thread for every posted object, but only the H5_HAD_CLOSED and page change
     * string tags are acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventCallback(Object event) {
        if (event instanceof String) {
            if (TextUtils.equals(ContentConfig.mBaseFinalBean.getEventBusTag().getH5_had_closed(), (String) event)) {
                // H5被关闭
                LogUtils2.logInfo(TAG, "顶部通知===>H5_HAD_CLOSED");
                if (mActivity == null || mActivity.get() == null) {
                    return;
                }
                // Closing the web page opened from an activity notice ends the in-activity state:
                // startNextTimer clears isInActivity and restarts the countdown.
                startNextTimer();
                EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getShow_new_red_float());
                EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getShow_red_float());
            } else if (TextUtils.equals(ContentConfig.mBaseFinalBean.getEventBusTag().getPage_change(), (String) event)) {
                LogUtils2.logInfo(TAG, "顶部通知===>页面切换");
                if (mActivity == null || mActivity.get() == null) {
                    return;
                }
                // A page change removes any visible notice and restarts the countdown. If both
                // windows were visible, the second startNextTimer call normally hits its guard and
                // does nothing.
                if (mNoticeWindow != null && mNoticeWindow.isShowing()) {
                    mNoticeWindow.remove();
                    startNextTimer();
                }

                if (mTaskNoticeWindow != null && mTaskNoticeWindow.isShowing()) {
                    mTaskNoticeWindow.remove();
                    startNextTimer();
                }
            }
        }
    }

    /**
     * Only a running countdown is paused, and isStopTimer is then set so onResume knows to start
     * one again. Visible windows are removed and the status goes back to IDLE, without advancing
     * the rotation.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    protected void onPause() {
        LogUtils2.logInfo(TAG, "顶部通知===>onPause----");
        if (rxTimer != null && !isStopTimer) {
            rxTimer.pauseCountDown();
            isStopTimer = true;
        }
        if (mNoticeWindow != null && mNoticeWindow.isShowing()) {
            mNoticeWindow.remove();
            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        }
        if (mTaskNoticeWindow != null && mTaskNoticeWindow.isShowing()) {
            mTaskNoticeWindow.remove();
            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    protected void onResume() {
        LogUtils2.logInfo(TAG, "顶部通知===>onResume----isStopTimer: " + isStopTimer + ", isInActivity: " + isInActivity);
        // Restarts only when nothing is running and the user is not inside an activity opened from
        // a notice. A positive getCtTime() from the paused timer is used as the delay; otherwise a
        // full intervalTime is used.
        if (isStopTimer && !isInActivity) {
            if (mActivity == null || mActivity.get() == null) {
                return;
            }
            if (rxTimer != null && rxTimer.getCtTime() > 0) {
                startTimer(mActivity.get(), rxTimer.getCtTime());
            } else {
                startTimer(mActivity.get(), intervalTime);
            }
        }
    }

    /**
     * Maps each scheme number to the target used when a notice is tapped. Numbers 1 to 5 carry
     * operation names; 6 to 12 carry web urls read from ContentConfig when the enum is first
     * initialized, so mBaseFinalBean must be set before then.
     */
    private enum SchemeType {
        Daily_Task(1, "TO_EARN"),
        Achieve_Task(2, "TO_EARN"),
        Newer_Task(3, "NOVICE_RED"),
        Sign_Task(4, "TO_EARN"),
        Voice_Ad(5, "OPERATE_VOICE_RED_POCKET"),
        Lucky_Wheel(6, ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getLucky_wheel_url()),
        Shark_Gift(7, ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getShark_gift_url()),
        Red_Pocket_Rain(8, ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getRed_pocket_rain_url()),
        Crane_Machine(9, ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getCrane_machine_url()),
        Crazy_Bandit(10, ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getCrazy_bandit_url()),
        Turn_Card(11, ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getTurn_card_url()),
        Smash_Golden_Eggs(12, ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getSmash_golden_eggs_url()),
        ;

        private int value;

        private String url;

        private SchemeType(int value, String url) {
            this.value = value;
            this.url = url;
        }

        /**
         * Linear lookup by number. An unknown number gives null, which callers treat as having no
         * target through TextUtils.isEmpty.
         */
        public static String getUrlBySchemeNum(int schemeNum) {
            SchemeType res = null;
            for (SchemeType type : SchemeType.values()) {
                if (type.value == schemeNum) {
                    res = type;
                    break;
                }
            }
            if (res != null) {
                return res.url;
            } else {
                return null;
            }
        }
    }


}
