/*
 * Coordinates ad and reward popups so queued ones wait until the app is idle. Callers push
 * AppEvents into a queue and change status through setNewStatus, which keeps a stack of active
 * statuses and tells every registered listener the result. The singleton is its own listener, so
 * each return to IDLE schedules a 5-second check that takes the earliest-declared queued event and
 * shows it. Separately, the EventBus string tags for touch, resume and pause drive a 5-second
 * ticker that adds up how long the user has stayed on the page.
 */
package com.hz.wzsdk.core.bll;

import com.hz.lib.xutil.common.StringUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.bll.dynamic.inner.InnerActivityManager;
import com.hz.wzsdk.core.bll.dynamic.inner.InnerAdManager;
import com.hz.wzsdk.core.bll.dynamic.inner.TimedRedPacketManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 广告弹窗互斥管理：维护当前应用状态、状态栈以及待执行的事件队列，
 * 并统计页面停留时长.
 */
public enum AppEventManager implements AppStatusListener {
    /**
     * Enum singleton whose constructor runs once, on first use of INSTANCE, registering it with
     * the default EventBus and as its own status observer.
     */
    INSTANCE;

    private static final String TAG = "puppy";
    /**
     * 5000 ms, used both as the delay before the next queued event runs and as the tick of the
     * stay-time counter.
     */
    private final long NEXT_EVENT_TIME = 5 * 1000;
    /**
     * Current status; starts as IDLE and changes only through setNewStatus.
     */
    private AppStatus appStatus = AppStatus.IDLE;
    /**
     * Pending events, duplicates allowed; insertion order does not matter because getLastEvent
     * sorts before taking one.
     */
    private LinkedList<AppEvent> appEvents = new LinkedList<>();
    /**
     * Listeners told about every real status change; the constructor adds this instance first.
     */
    private List<AppStatusListener> observers = new ArrayList<>();
    /**
     * Stack of active non-IDLE statuses, each held at most once; the top is the current status,
     * and popping it on IDLE reveals the one below.
     */
    private List<AppStatus> statusList = new ArrayList<>();
    /**
     * 页面停留时长，单位毫秒，5秒为倍数.
     */
    private long stayTime;
    /**
     * Ticker for stay-time counting, cancelled by pause and by reset.
     */
    private RxTimerUtils mStayTimer;

    /**
     * The desc string is accepted but not stored, so statuses carry no label at runtime.
     */
    public enum AppStatus {
        IDLE("空闲"),
        TIMER_AD("定时广告"),
        PAGE_AD("页面切换广告"),
        REWARD_VIDEO("激励视频广告"),
        FULL_VIDEO("全屏广告"),
        INTERSTITIAL_VIDEO("插屏广告"),
        TIMER_SCENE_PACKET("定时场景红包"),
        ACTIVITY_GAME("小游戏活动"),
        VOICE_AD("语音红包"),
        VIDEO_TIME_REWARD("短视频时长奖励弹窗"),
        VIDEO_COUNT_REWARD("短视频次数奖励弹窗"),
        REWARD_NOTICE("奖励告知弹窗"),
        SCENE_PACKET_RANDOM_AD("定时场景红包后广告"),
        DOWNLOADING("下载过渡页"),
        WANJIA_DIALOG("加入用户交流群弹框"),
        TOP_NOTICE("顶部通知"),
        COLLECT_LUCK("集福中");

        AppStatus(String desc) {
        }
    }

    /**
     * Declaration order is priority: Collections.sort uses enum ordinal, so VIDEO_TIME_REWARD is
     * taken before TIMER_SCENE_PACKET when both are queued.
     */
    public enum AppEvent {
        /**
         * 短视频时长奖励.
         */
        VIDEO_TIME_REWARD,
        /**
         * 短视频次数奖励.
         */
        VIDEO_COUNT_REWARD,
        /**
         * 定时广告.
         */
        TIMER_AD,
        /**
         * 页面切换.
         */
        PAGE_AD,
        /**
         *  顶部通知
         */
        TOP_NOTICE,
        /**
         * 定时场景红包.
         */
        TIMER_SCENE_PACKET;

    }

    AppEventManager() {
        EventBus.getDefault().register(this);
        registerStatusObserver(this);
        /*
         *  用于控制页面停留时长
         */
        mStayTimer = RxTimerUtils.get();
    }

    /**
     * Appends without checking for a duplicate; the queue is drained only through getLastEvent,
     * which changeToIdle calls after its delay.
     */
    public void addEvent(AppEvent event) {
        appEvents.add(event);
    }

    /**
     * 切换到空闲状态后，延时执行队列中的下一个事件.
     */
    @Override
    public void changeToIdle() {
        LogUtils2.logMessage(TAG, "广告弹窗互斥===>切换到空闲状态");
        /*
         * 5秒后判断当前是否有未执行的队列事件，并执行
         */
        RxTimerUtils.get().timer(NEXT_EVENT_TIME, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                if (hasEvent() && isIdleStatus()) {
                    AppEvent nextEvent = getLastEvent();
                    if (null != nextEvent) {
                        switch (nextEvent) {
                            // Timed and page-switch ads set their status before showing, so later
                            // idle checks see the app as busy; the other cases do not change
                            // status here.
                            case TIMER_AD:
                                LogUtils2.logMessage(TAG, "广告弹窗互斥===>即将弹出定时广告");
                                INSTANCE.setNewStatus(AppStatus.TIMER_AD);
                                InnerAdManager.getInstance().showTimerAd();
                                break;
                            case PAGE_AD:
                                LogUtils2.logMessage(TAG, "广告弹窗互斥===>即将弹出页面切换广告");
                                INSTANCE.setNewStatus(AppStatus.PAGE_AD);
                                InnerAdManager.getInstance().showPageSwitchAd();
                                break;
                            case TIMER_SCENE_PACKET:
                                LogUtils2.logMessage(TAG, "广告弹窗互斥===>即将弹出定时场景红包");
                                TimedRedPacketManager.getInstance().showRedPacket();
                                break;
                            case VIDEO_TIME_REWARD:
                                LogUtils2.logMessage(TAG, "广告弹窗互斥===>即将弹出短视频时长奖励弹窗");
                                EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getShow_video_time_reward_dialog());
                                break;
                            case VIDEO_COUNT_REWARD:
                                LogUtils2.logMessage(TAG, "广告弹窗互斥===>即将弹出短视频次数奖励弹窗");
                                EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getShow_video_count_reward_dialog());
                                break;
                            case TOP_NOTICE:
                                LogUtils2.logMessage(TAG, "广告弹窗互斥===>即将弹出顶部通知栏");
                                InnerActivityManager.getInstance().showNotice();
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public AppStatus getAppStatus() {
        return appStatus;
    }

    /**
     * 对事件队列排序后取出队首事件
     */
    public AppEvent getLastEvent() {
        if (hasEvent()) {
            LogUtils2.logMessage(TAG, "广告弹窗互斥===>事件队列排序前---" + appEvents);
            Collections.sort(appEvents);
            LogUtils2.logMessage(TAG, "广告弹窗互斥===>事件队列排序后---" + appEvents);
            return appEvents.poll();
        }
        return null;
    }

    public long getStayTime() {
        return stayTime;
    }

    /**
     * Compares by name, so it is true if any queued copy matches, and false on an empty queue.
     */
    public boolean hasEvent(AppEvent event) {
        if (appEvents != null && !appEvents.isEmpty()) {
            for (AppEvent _event : appEvents) {
                if (event.name().equals(_event.name())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stricter than isIdleStatus: also requires an empty event queue.
     */
    public boolean isIdle() {
        return appStatus == AppStatus.IDLE && appEvents.isEmpty();
    }

    public boolean isIdleStatus() {
        return appStatus == AppStatus.IDLE;
    }

    /**
     * Receives every posted object on the main thread; only the three String tags act, and
     * anything else is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventCallback(Object event) {
        if ((event instanceof String)) {
            String tag = (String) event;
            if (StringUtils.equals(tag, "activity_touch_window")) {
                LogUtils2.logMessage(TAG, "屏幕触摸");
                resetStayTimer();
            } else if (StringUtils.equals(tag, "activity_resume")) {
                resumeStayTimer();
            } else if (StringUtils.equals(tag, "activity_pause")) {
                pauseStayTimer();
            }
        }
    }

    /**
     * Stops ticking without zeroing stayTime, so resumeStayTimer continues the count.
     */
    public void pauseStayTimer() {
        LogUtils2.logMessage(TAG, "暂停页面停留时间");
        if (null != mStayTimer) {
            mStayTimer.cancel();
        }
    }

    public void registerStatusObserver(AppStatusListener listener) {
        if (null != listener) {
            observers.add(listener);
        }
    }

    /**
     * 删除指定事件在队列中的全部实例
     */
    public void removeEvent(AppEvent event) {
        if (appEvents != null && !appEvents.isEmpty()) {
            LogUtils2.logMessage(TAG, "广告弹窗互斥===>删除事件---" + event);
            ListIterator<AppEvent> iterator = appEvents.listIterator(0);
            while (iterator.hasNext()) {
                AppEvent _event = iterator.next();
                if (event.name().equals(_event.name())) {
                    iterator.remove();
                }
            }
            LogUtils2.logMessage(TAG, "广告弹窗互斥===>删除事件后列表---" + appEvents);
        }
    }

    /**
     * Zeros the count and restarts the 5-second ticker, e.g. three ticks after a touch give
     * stayTime 15000 and log 15. Cancelling first stops the earlier interval from also adding to
     * the count.
     */
    public void resetStayTimer() {
        LogUtils2.logMessage(TAG, "重置页面停留时间");
        stayTime = 0;
        if (null != mStayTimer) {
            mStayTimer.cancel();
        }
        if (null == mStayTimer) {
            mStayTimer = RxTimerUtils.get();
        }
        mStayTimer.interval(NEXT_EVENT_TIME, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                stayTime = stayTime + NEXT_EVENT_TIME;
                LogUtils2.logMessage(TAG, "页面停留时间" + stayTime / 1000);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Restarts ticking from the current stayTime rather than from zero; does nothing when
     * mStayTimer is null.
     */
    public void resumeStayTimer() {
        LogUtils2.logMessage(TAG, "恢复页面停留时间");
        if (null != mStayTimer) {
            mStayTimer.interval(NEXT_EVENT_TIME, new RxTimerUtils.OnRxTimer() {
                @Override
                public void doNext(long number) {
                    stayTime = stayTime + NEXT_EVENT_TIME;
                    LogUtils2.logMessage(TAG, "页面停留时间" + stayTime / 1000);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Setting the current status again is a no-op with no notifications. A non-IDLE status is
     * pushed if absent and becomes current; IDLE pops the top and falls back to the new top, or to
     * IDLE when the stack empties. E.g. stack [TIMER_AD, REWARD_VIDEO] plus IDLE leaves [TIMER_AD]
     * with current TIMER_AD, and listeners get changeToStatus(TIMER_AD), not changeToIdle.
     */
    public void setNewStatus(final AppStatus appStatus) {
        LogUtils2.logMessage(TAG, "广告弹窗互斥===>预期切换到新状态---" + appStatus);
        if (appStatus != this.appStatus) {
            if (appStatus == AppStatus.IDLE) {
                int index = statusList.size();
                LogUtils2.logMessage(TAG, "广告弹窗互斥===>状态列表---" + statusList);
                if (index > 1) {
                    statusList.remove(index - 1);
                    this.appStatus = statusList.get(statusList.size() - 1);
                } else if (index == 1) {
                    statusList.remove(0);
                    this.appStatus = AppStatus.IDLE;
                } else {
                    this.appStatus = AppStatus.IDLE;
                }
            } else {
                // A status already on the stack is not added again but still becomes current, e.g.
                // [PAGE_AD, REWARD_VIDEO] plus PAGE_AD keeps the list and sets PAGE_AD.
                if (!statusList.contains(appStatus)) {
                    statusList.add(appStatus);
                }
                LogUtils2.logMessage(TAG, "广告弹窗互斥===>状态列表---" + statusList);
                this.appStatus = appStatus;
            }

            LogUtils2.logMessage(TAG, "广告弹窗互斥===>实际切换到新状态---" + this.appStatus);
            /*
             *  监听回调.
             */
            if (!observers.isEmpty()) {
                // Computed from the resulting status, so a pop that lands on another status
                // reports that status; this instance's own changeToIdle starts the queue check.
                boolean isIdle = this.appStatus == AppStatus.IDLE;
                for (AppStatusListener result : observers) {
                    if (isIdle) {
                        result.changeToIdle();
                    } else {
                        result.changeToStatus(this.appStatus);
                    }
                }
            }
        }
    }

    public void unRegisterObserver(AppStatusListener listener) {
        if (null != listener) {
            observers.remove(listener);
        }
    }

    public boolean hasEvent() {
        return !appEvents.isEmpty();
    }

    /**
     * Non-idle changes need no action here; only idle transitions drain the queue.
     */
    @Override
    public void changeToStatus(AppStatus newStatus) {

    }
}
