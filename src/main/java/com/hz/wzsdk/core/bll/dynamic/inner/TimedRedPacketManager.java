/*
 * Runs a repeating timed red-packet cycle from a single shared instance. start reads the dynamic
 * config, startTimer2 schedules one timer round, and when the timer fires the packet is shown if
 * the app is idle or queued as an event otherwise. Each dialog outcome schedules the next round,
 * so the loop goes on until the config or the activity fails a check. The ready flag stops a
 * second cycle from starting, config updates arrive over EventBus, and task reports run on an IO
 * thread with at most one delayed retry.
 */
package com.hz.wzsdk.core.bll.dynamic.inner;

import android.app.Activity;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.task.TaskExecutor;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TimedRedPacketManager {
    private WeakReference<Activity> activityRef;
    /**
     * True when no cycle is running. start and onConfigUpdate clear it before scheduling, and each
     * early exit that ends the cycle sets it back so that a later call can restart.
     */
    private boolean ready = true;
    private long interval; //间隔时间
    private int videoNum;  //视频
    private int directNum; //直接
    private RxTimerUtils countdownTimer = RxTimerUtils.get();

    private static final String TAG = "puppy";

    /**
     * Position within the current show cycle, running from 1 to videoNum + directNum, which
     * decides whether a packet is direct or video.
     */
    private int showCount = 0;
    private final RxTimerUtils sceneTimer = RxTimerUtils.get();
    private static  volatile TimedRedPacketManager  instance;

    private TimedRedPacketManager() {
        EventBus.getDefault().register(this);
    }

    public static TimedRedPacketManager getInstance() {

        if (null == instance) {
            synchronized (TimedRedPacketManager.class) {
                if (instance == null) {
                    instance = new TimedRedPacketManager();
                }
            }
        }
        return instance;
    }

    /**
     * A config is usable only with a nonzero interval and at least one nonzero packet count; both
     * start and onConfigUpdate depend on this check.
     */
    private boolean hasValidConfig(NewDynamicConfig config) {
        return config != null && config.getAppIn() != null
                && config.getAppIn().getTimingRdSenceHBInterNum() != 0
                && (config.getAppIn().getTimingRdSenceHBNumDirect() != 0 || config.getAppIn().getTimingRewardSenceHBNumWVideo() != 0);
    }

    /**
     * Called from RetryTaskObserver's failure callback; it reports the task again when a 2000
     * countdown ends. The completion handler sets countdownTimer to null, so only the first call
     * schedules anything and later calls find it null and do nothing.
     */
    final void retryAfterDelay(final String taskKey) {
        if (countdownTimer != null) {
            countdownTimer.countdown(2000, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long number) {

                }

                @Override
                public void onComplete() {
                    reportTask(taskKey);
                    countdownTimer.cancel();
                    countdownTimer = null;
                }
            });
        }
    }

    private void applyConfig(NewDynamicConfig config) {
        LogUtils2.logInfo(TAG, "定时场景红包===>之前的配置为：间隔时间" + this.interval + " video:" + this.videoNum + " free:" + this.directNum);
        // An unchanged config is only logged. A new interval takes effect from the next round that
        // startTimer2 schedules, and new counts take effect at the next showRedPacket.
        if (config.getAppIn().getTimingRdSenceHBInterNum() == this.interval &&
                config.getAppIn().getTimingRewardSenceHBNumWVideo() == this.videoNum &&
                config.getAppIn().getTimingRdSenceHBNumDirect() == this.directNum) {
            LogUtils2.logInfo(TAG, "定时场景红包===>配置没有更新");
        } else {
            this.interval = config.getAppIn().getTimingRdSenceHBInterNum();
            this.videoNum = config.getAppIn().getTimingRewardSenceHBNumWVideo();
            this.directNum = config.getAppIn().getTimingRdSenceHBNumDirect();
            LogUtils2.logInfo(TAG, "定时场景红包===>配置更新为: 间隔时间" + interval + " video:" + this.videoNum + " free:" + this.directNum);
        }
    }

    public void start(Activity activity) {
        // A stored activity that is gone, finishing or destroyed means any earlier cycle is dead,
        // so ready is reset and this call can start again.
        if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing() || activityRef.get().isDestroyed()) {
            ready = true;
        }
        if (!ready) {
            return;
        }
        // Cleared before the config is read, so a second start call arriving in the meantime
        // returns early.
        ready = false;

        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        if (hasValidConfig(config)) {
            interval = config.getAppIn().getTimingRdSenceHBInterNum();
            videoNum = config.getAppIn().getTimingRewardSenceHBNumWVideo();
            directNum = config.getAppIn().getTimingRdSenceHBNumDirect();
            LogUtils2.logInfo(TAG, "定时场景红包===>初始化启动: 间隔时间" + interval + " video:" + this.videoNum + " free:" + this.directNum);
            startTimer2(activity);
        } else {
            ready = true;
        }
    }

    public void reportTask(final String taskKey) {
        TaskExecutor.Companion.getInstance().runOnIo(new TaskReportRunnable(this, taskKey));
    }

    public void startTimer2(Activity mActivity) {
        // 之前的activity不可用时，改用传入的activity
        if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing() || activityRef.get().isDestroyed()) {
            // With no usable stored activity and no new one, there is nothing to show the dialog
            // on, so the cycle stops and ready is restored.
            if (mActivity == null) {
                LogUtils2.logInfo(TAG, "定时场景红包===>startTimer()->mActivity为null");
                ready = true;
                return;
            } else {
                activityRef = new WeakReference<>(mActivity);
            }
        }
        // Protects direct callers such as the dialog callbacks: a zero interval, or zero for both
        // counts, ends the cycle and restores ready.
        if (interval == 0 || (directNum == 0 && videoNum == 0)) {
            ready = true;
            return;
        }
        LogUtils2.logInfo(TAG, "定时场景红包===>startTimer()->本轮红包时间" + interval);
        // Schedules a single round. doNext either shows the packet now or queues
        // TIMER_SCENE_PACKET with AppEventManager; the next round is scheduled only from the
        // dialog callbacks.
        sceneTimer.timer(interval, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                if (AppEventManager.INSTANCE.isIdle()) {
                    LogUtils2.logInfo(TAG, "定时场景红包===>当前空闲状态，展示红包");
                    TimedRedPacketManager.this.showRedPacket();
                } else {
                    LogUtils2.logInfo(TAG, "定时场景红包===>当前非空闲状态---" + AppEventManager.INSTANCE.getAppStatus() + "，加入事件队列");
                    AppEventManager.INSTANCE.addEvent(AppEventManager.AppEvent.TIMER_SCENE_PACKET);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Subscribe
    public void onConfigUpdate(NewDynamicConfig bean) {
        // Updates are ignored until start has stored an activity, so a config that arrives before
        // the first start does not begin a cycle.
        if (activityRef == null || activityRef.get() == null) {
            LogUtils2.logInfo(TAG, "定时场景红包===>mActivity为null");
            return;
        }
        if (!hasValidConfig(bean)) {
            LogUtils2.logInfo(TAG, "定时场景红包===>定时场景红包的动态配置有误");
        } else {
            applyConfig(bean);
            // Restarts only when no cycle is running; a running cycle reads the new values on its
            // own.
            if (ready) {
                ready = false;
                startTimer2(activityRef.get());
            }
        }
    }

    public void showRedPacket() {
        // Sets the status to TIMER_SCENE_PACKET, and it stays that way until a dialog callback
        // sets IDLE again.
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.TIMER_SCENE_PACKET);
        showCount++;
        // Wraps the counter. With directNum 2 and videoNum 1, calls give showCount 1, 2 and 3,
        // then 4 wraps to 1, so the types run 1, 1, 2 and repeat.
        if (showCount > videoNum + directNum) {
            showCount = 1;
        }
        // 1为直接领取，2为看视频领取
        int type = showCount <= directNum ? 1 : 2;
        LogUtils2.logInfo(TAG, "定时场景红包===>显示场景红包-->" + type + (type == 2 ? "Video" : "Straight"));
        // Each outcome schedules the next round before restoring IDLE; the dialog receives the
        // current activity and the chosen type.
        DialogApi.getInstance().showTimerBonus(activityRef.get(), new DialogApi.BonusCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.toast("奖励领取成功");
                TimedRedPacketManager.this.startTimer2(activityRef.get());
                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
            }

            @Override
            public void onSkip() {
                TimedRedPacketManager.this.startTimer2(activityRef.get());
                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
            }

            @Override
            public void onFail(String msg) {
                TimedRedPacketManager.this.startTimer2(activityRef.get());
                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
            }
        }, type, "", "", false);
    }
}
