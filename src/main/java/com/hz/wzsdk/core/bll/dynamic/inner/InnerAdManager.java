/*
 * Runs two kinds of in-app ads: a timer ad that fires after a configured delay, and a page-switch
 * ad that fires once every N page changes. Both read the dynamic config and stop when RiskManager
 * blocks them. Both then go through AppEventManager: when the app is idle they set a status and
 * call QuickManager.showMixAd, and otherwise they queue an event. The weakly held activity is
 * shared by both paths and is set by startTimerAd and onPageChanged, so one of these must run
 * before any ad can show. The timer's start time is stored in SPUtils, so the delay is the time
 * left in the interval, and it is cleared whenever a timer ad is shown.
 */
package com.hz.wzsdk.core.bll.dynamic.inner;

import android.app.Activity;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.ad.WzAdStatusListener;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.bll.RiskManager;

import java.lang.ref.WeakReference;

/**
 * APP 内部广告展示管理器，集合页面切换广告和定时广告
 */
public class InnerAdManager {

    private static final String TAG = "Inner";

    /**
     * Held weakly so the manager does not keep a page alive. It is replaced on each page change or
     * timer start, and every show path checks it before use.
     */
    private WeakReference<Activity> activityRef;
    /**
     * 定时广告记录
     */
    private final String timerAdRecordKey = "inner_timer_ad_show_record";
    /**
     * 页面切换广告记录
     */
    private final String pageAdRecordKey = "inner_page_ad_show_record";
    /**
     * 定时广告计时起始时间
     */
    private final String lastTimeKey = "inner_timer_last_time";

    /**
     * 页面切换计数器
     */
    int pageSwitchCount = 0;

    /**
     * The pending timer-ad timer. scheduleTimerAd and stopTimerAd cancel it before replacing or
     * clearing it, so at most one timer from this field is pending; the retry timer in
     * startTimerWithRetry is not stored here.
     */
    RxTimerUtils timer;

    /**
     * 调度下一次定时任务。
     */
    private void scheduleTimerAd() {
        com.hz.sdk.core.utils.LogUtils2.logInfo(TAG, "[定时广告]------------startTimerAd-----------");
        // The delay is recomputed on each schedule, so it picks up config changes and the stored
        // start time.
        long actualDelay = computeTimerDelay();
        com.hz.sdk.core.utils.LogUtils2.logInfo(TAG, "[定时广告]实际定时间隔时间 delay：" + actualDelay);

        // Cancelling first keeps repeated calls from checkAndShowTimerAd and the ad callbacks from
        // stacking timers.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = RxTimerUtils.get();
        timer.timer(actualDelay, new RxTimerUtils.OnRxTimer() {

            @Override
            public void doNext(long number) {
                com.hz.sdk.core.utils.LogUtils2.logInfo(TAG, "[定时广告]----------doNext-------------");
                // doNext fires once after the delay, and checkAndShowTimerAd decides whether to
                // show, queue or reschedule.
                checkAndShowTimerAd();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void checkAndShowTimerAd() {
        // 判断当前Activity是否存在
        if (activityRef == null || activityRef.get() == null || activityRef.get().isDestroyed() || activityRef.get().isFinishing()) {
            // Each early exit reschedules so the timer loop keeps going. The idle and queued
            // branches below do not reschedule; the next schedule comes from showTimerAd's cancel
            // or failure callbacks.
            com.hz.sdk.core.utils.LogUtils2.logWarn(TAG, "[定时广告] mActivity 无效");
            scheduleTimerAd();
            return;
        }
        // 判断是否在前台
        if (!XUtil.getActivityLifecycleHelper().isRunningForeground()) {
            com.hz.sdk.core.utils.LogUtils2.logWarn(TAG, "[定时广告] 应用不在前台");
            scheduleTimerAd();
            return;
        }
        // 判断是否风控，若风控停止继续展示
        if (RiskManager.getInstance().isAppInTimerAd()) {
            com.hz.sdk.core.utils.LogUtils2.logWarn(TAG, "[定时广告] 风控不许展示");
            scheduleTimerAd();
            return;
        }
        // 检查当前状态
        if (AppEventManager.INSTANCE.isIdle()) {
            // 直接展示广告，并设置为定时广告状态
            com.hz.sdk.core.utils.LogUtils2.logWarn(TAG, "[定时广告] 当前空闲状态，展示广告");
            // The status is set before showing, so a page switch during the ad sees a non-idle
            // state and queues instead of showing a second ad.
            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.TIMER_AD);
            showTimerAd();
        } else {
            // 非空闲状态，添加到事件队列
            if (!AppEventManager.INSTANCE.hasEvent(AppEventManager.AppEvent.TIMER_AD)) {
                // The hasEvent check keeps at most one TIMER_AD event in the queue.
                com.hz.sdk.core.utils.LogUtils2.logWarn(TAG, "[定时广告] 当前非空闲状态---" + AppEventManager.INSTANCE.getAppStatus() + "，加入事件队列");
                AppEventManager.INSTANCE.addEvent(AppEventManager.AppEvent.TIMER_AD);
            }
        }
    }


    /**
     * True only when the whole config chain is non-null and the switch interval is positive, which
     * also keeps the modulo in onPageChanged from dividing by zero.
     */
    private boolean hasValidPageConfig(NewDynamicConfig config) {
        return config != null
                && config.getAppIn() != null
                && config.getAppIn().getPage() != null
                && config.getAppIn().getPage().getIntervalNum() > 0;

    }

    /**
     * Lazy holder idiom: the JVM creates INSTANCE when InstanceHolder is first loaded, on the
     * first getInstance call.
     */
    public static InnerAdManager getInstance() {
        return InnerAdManager.InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final InnerAdManager INSTANCE = new InnerAdManager();
    }

    /**
     * 单例 私有构造方法
     */
    private InnerAdManager() {
    }


    /**
     * 计算实际定时广告延迟间隔时间。
     * 基于后台配置的展示间隔和已记录的计时起始时间，
     * 确定下一次广告展示的合适间隔时间。
     *
     * @return 实际定时广告展示间隔时间，单位为毫秒
     */
    private long computeTimerDelay() {
        // 获取后台配置
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        // One minute is the fallback when the timer config is missing or its interval is not
        // positive.
        long delay = 60 * 1000L;
        if (hasValidTimerConfig(config)) {
            delay = config.getAppIn().getTimerAd().getIntervalTime();
        }
        com.hz.sdk.core.utils.LogUtils2.logInfo(TAG, "[定时广告]后台配置的定时时间 delay：" + delay);

        // 获取计时起始时间
        long lastTime = SPUtils.getLong(lastTimeKey, 0L);
        long nowTime = DateUtils.getNowMills();
        com.hz.sdk.core.utils.LogUtils2.logInfo(TAG, "[定时广告] lastTime：" + lastTime);
        // Example: with a 120000 ms interval and a start recorded 100000 ms ago, 20000 ms are
        // left, which is raised to the 30 s floor. If the elapsed time exceeds the interval the
        // result is negative and also becomes 30000. When no start is stored (0), the current time
        // is saved as the start and the full interval is used.
        long actualDelay = delay; // 默认使用原始延迟

        // 计算时间间隔
        if (lastTime > 0) {
            long dur = nowTime - lastTime;
            com.hz.sdk.core.utils.LogUtils2.logInfo(TAG, "[定时广告]间隔：" + dur);
            // 最少间隔30秒
            actualDelay = delay - dur;
            if (actualDelay < 30 * 1000L) {
                actualDelay = 30 * 1000L;
            }
        } else {
            // 记录当前时间作为计时起点
            SPUtils.putLong(lastTimeKey, nowTime);
        }
        return actualDelay;
    }

    /**
     * Requires a positive interval. The same check gates the delay, the ad counts in showTimerAd,
     * and the retry loop in startTimerWithRetry.
     */
    private boolean hasValidTimerConfig(NewDynamicConfig config) {
        return (config != null
                && config.getAppIn() != null
                && config.getAppIn().getTimerAd() != null
                && config.getAppIn().getTimerAd().getIntervalTime() > 0);
    }

    /**
     * 页面发生切换时
     *
     * @param activity 当前页面
     */
    public synchronized void onPageChanged(Activity activity) {
        // Both the instance lock and the class lock are held, so the activity update and the
        // counter check-and-increment run as one step for concurrent callers.
        synchronized (InnerAdManager.class) {
            //Activity更新
            activityRef = new WeakReference<>(activity);

            com.hz.sdk.core.utils.LogUtils2.logInfo(TAG, "[页面切换广告]------------checkPageChangedAd-----------");

            NewDynamicConfig config = com.hz.wzsdk.core.bll.config.DynamicConfigManager.getInstance().getConfig();
            // 判空，无效则不展示
            if (!hasValidPageConfig(config)) {
                com.hz.sdk.core.utils.LogUtils2.logWarn(TAG, "[页面切换广告] 失败 --> dynamicConfig无效");
                return;
            }
            // 判断是否风控，若风控停止继续展示
            if (RiskManager.getInstance().isAppInPageChangeAd()) {
                // On a config or risk-control exit the method returns before the counter
                // increments, so those switches are not counted.
                com.hz.sdk.core.utils.LogUtils2.logWarn(TAG, "[页面切换广告] 失败 --> 风控不许展示");
                return;
            }

            // For example, with an interval of 20 an ad is due on every twentieth switch.
            int pageIntervalNum = config.getAppIn().getPage().getIntervalNum(); // 单次展示间隔（如：20次切换展示一次）
            com.hz.sdk.core.utils.LogUtils2.logInfo(TAG, "[页面切换广告] 切换进度 :" + pageSwitchCount + "/" + pageIntervalNum);
            pageIntervalNum = (pageIntervalNum == 0) ? 20 : pageIntervalNum;

            // 增加计数并检查是否满足展示条件
            pageSwitchCount++;
            // With an interval of 3, switches 3, 6, 9 and so on qualify. The counter is reset only
            // when a page ad reports ready, so it keeps growing while ads are not shown.
            if (pageSwitchCount > 0 && pageSwitchCount % pageIntervalNum == 0) {

                // 检查当前状态
                if (AppEventManager.INSTANCE.isIdle()) {
                    // 直接展示广告，并设置为页面切换广告状态
                    com.hz.sdk.core.utils.LogUtils2.logWarn(TAG, "[页面切换广告] 空闲状态  展示广告");
                    AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.PAGE_AD);
                    showPageSwitchAd();
                } else {
                    // 非空闲状态，添加到事件队列
                    com.hz.sdk.core.utils.LogUtils2.logWarn(TAG, "[页面切换广告] 非空闲状态---" + AppEventManager.INSTANCE.getAppStatus() + "  加入事件队列");
                    // Prevents a duplicate PAGE_AD event when several multiples are reached while
                    // busy.
                    if (!AppEventManager.INSTANCE.hasEvent(AppEventManager.AppEvent.PAGE_AD)) {
                        AppEventManager.INSTANCE.addEvent(AppEventManager.AppEvent.PAGE_AD);
                    }
                    // 如果达到2倍展示次数未展示，则移除事件
                    if (pageSwitchCount / pageIntervalNum >= 2) {
                        // From the second multiple on (count 6 with interval 3), the event just
                        // queued is removed again and the status is forced to IDLE, whatever
                        // status was active.
                        AppEventManager.INSTANCE.removeEvent(AppEventManager.AppEvent.PAGE_AD);
                        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                    }
                }
            }
        }

    }


    /**
     * 立即重启定时器。
     */
    public void restartTimerAd() {
        //Activity无效
        if (activityRef == null || activityRef.get() == null) {
            return;
        }

        // 取消当前定时任务
        stopTimerAd();
        // 重新调度定时任务
        scheduleTimerAd();
    }

    /**
     * Entry point for the timer ad. It stores the page first, because scheduled checks and
     * showTimerAd need it.
     */
    public void startTimerAd(Activity activity) {
        //Activity更新
        activityRef = new WeakReference<>(activity);

        com.hz.sdk.core.utils.LogUtils2.logInfo(TAG, "[定时广告]------------frist startTimerAd-----------");
        startTimerWithRetry();
    }

    public void showPageSwitchAd() {
        // The status is reset to IDLE so that the PAGE_AD status set by onPageChanged, or by a
        // queued event, does not stay stuck.
        if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing() || activityRef.get().isDestroyed()) {
            com.hz.sdk.core.utils.LogUtils2.logInfo(TAG, "[页面切换广告] 页面无效，无法展示页面切换广告");
            // 直接恢复空闲状态
            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
            return;
        }
        NewDynamicConfig config = com.hz.wzsdk.core.bll.config.DynamicConfigManager.getInstance().getConfig();
        // 配置无效时各类广告数量为0
        int rewardAdNum = 0;
        int fullAdNum = 0;
        int interAdNum = 0;
        if (hasValidPageConfig(config)) {
            rewardAdNum = config.getAppIn().getPage().getShowRewardVideoAdNum();
            fullAdNum = config.getAppIn().getPage().getShowFullVideoAdNum();
            interAdNum = config.getAppIn().getPage().getShowInterstitialAdNum();
        }

        // Uses its own record key and the page-switch ad location from ContentConfig, with the
        // per-type counts from the page config.
        QuickManager.INSTANCE.showMixAd(
                activityRef.get(),
                pageAdRecordKey,
                ContentConfig.mBaseFinalBean.getHzAdLocation().getPage_switch(),
                rewardAdNum, fullAdNum, interAdNum,
                new WzAdStatusListener() {

                    @Override
                    public void onAdReady(int adType, WzAdInfo info) {
                        com.hz.sdk.core.utils.LogUtils2.logInfo(TAG, "[页面切换广告]广告展示成功 adType：" + adType);
                        // Resetting here restarts the page-switch count only after an ad is
                        // actually ready.
                        pageSwitchCount = 0;
                    }

                    @Override
                    public void onAdCancel(int adType) {
                        // Closing or failing returns the app to IDLE. Page ads never reschedule
                        // anything, and onAdDismiss does nothing.
                        com.hz.sdk.core.utils.LogUtils2.logInfo(TAG, "[页面切换广告]广告关闭adType: " + adType);
                        // 广告关闭，更新状态
                        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                    }

                    @Override
                    public void onAdFailed(int adType, String errorMsg) {
                        com.hz.sdk.core.utils.LogUtils2.logWarn(TAG, "[页面切换广告]广告展示失败 adType: " + adType + ", errorMsg: " + errorMsg);
                        // 广告加载失败，更新状态
                        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                    }

                    @Override
                    public void onAdDismiss(int adType) {
                    }
                });
    }

    public void showTimerAd() {
        if (activityRef == null || activityRef.get() == null || activityRef.get().isDestroyed() || activityRef.get().isFinishing()) {
            com.hz.sdk.core.utils.LogUtils2.logInfo(TAG, "[定时广告] 页面无效，无法展示定时广告");
            // 直接恢复空闲状态
            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
            return;
        }
        // 展示定时广告时间清零
        SPUtils.putLong(lastTimeKey, 0L);
        // The stored start is cleared before showing, so the next computeTimerDelay records a
        // fresh start and waits the full interval.
        com.hz.sdk.core.utils.LogUtils2.logInfo(TAG, "[定时广告] 展示广告");

        NewDynamicConfig config = com.hz.wzsdk.core.bll.config.DynamicConfigManager.getInstance().getConfig();
        // 配置无效时各类广告数量为0
        int rewardAdNum = 0;
        int fullAdNum = 0;
        int interAdNum = 0;
        // The counts come from the timer config; they stay 0 when it is invalid.
        if (hasValidTimerConfig(config)) {
            rewardAdNum = config.getAppIn().getTimerAd().getShowRewardVideoAdNum();
            fullAdNum = config.getAppIn().getTimerAd().getShowFullVideoAdNum();
            interAdNum = config.getAppIn().getTimerAd().getShowInterstitialAdNum();
        }
        QuickManager.INSTANCE.showMixAd(
                activityRef.get(),
                timerAdRecordKey,
                ContentConfig.mBaseFinalBean.getHzAdLocation().getApp_inner_timer(),
                rewardAdNum, fullAdNum, interAdNum,
                new WzAdStatusListener() {

                    @Override
                    public void onAdReady(int adType, WzAdInfo info) {
                        com.hz.sdk.core.utils.LogUtils2.logInfo(TAG, "[定时广告]广告展示成功 adType：" + adType);
                    }

                    @Override
                    public void onAdCancel(int adType) {
                        // Rescheduling here restarts the loop that checkAndShowTimerAd left open.
                        // Because the start time was cleared to 0, the new delay is the full
                        // configured interval.
                        com.hz.sdk.core.utils.LogUtils2.logInfo(TAG, "[定时广告]广告关闭adType: " + adType);
                        // 广告关闭，解锁
                        scheduleTimerAd();
                        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                    }

                    @Override
                    public void onAdFailed(int adType, String errorMsg) {
                        com.hz.sdk.core.utils.LogUtils2.logWarn(TAG, "[定时广告]广告展示失败 adType:" + adType + ", errorMsg:" + errorMsg);
                        // 广告加载失败，解锁
                        scheduleTimerAd();
                        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                    }

                    @Override
                    public void onAdDismiss(int adType) {
                    }
                });
    }

    /**
     * Cancels only the stored timer. A pending retry from startTimerWithRetry is not affected.
     */
    public void stopTimerAd() {
        com.hz.sdk.core.utils.LogUtils2.logInfo(TAG, "[定时广告]------------stopTimerAd-----------");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Polls every 20 s until the timer config becomes valid, then schedules. Each retry timer is
     * created fresh and not kept, so each call made with an invalid config starts its own retry
     * chain.
     */
    public void startTimerWithRetry() {
        // 配置无效时20秒后重试
        if (!hasValidTimerConfig(DynamicConfigManager.getInstance().getConfig())) {
            com.hz.sdk.core.utils.LogUtils2.logWarn(TAG, "[定时广告]定时启动失败->dynamicConfig无效");
            RxTimerUtils.get().timer(20 * 1000L, new RxTimerUtils.OnRxTimer() {


                @Override
                public void doNext(long number) {
                    startTimerWithRetry();
                }

                @Override
                public void onComplete() {

                }
            });
            return;
        }
        // Scheduling here measures the delay from the stored start time, so a start recorded
        // before a restart still counts.
        scheduleTimerAd();

    }
}
