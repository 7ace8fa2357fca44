/*
 * Drives a bottom sliding drawer that shows one reward panel at a time, picked by a remote config
 * loaded through TaskRewardManager. init finds the panels in the content FrameLayout, gives each a
 * PageLocation callback, then calls loadConfig, whose callback either hides the drawer or passes
 * the config to showPopByKey, which dispatches on the popUpKey code. Each show or load method
 * either reports its position through reportFastCashStat and fetches the config again when a risk
 * check or empty data rules it out, or makes the drawer visible with only its own panel shown.
 * Panel actions come back through PageLocation and end in a new config load, so the drawer moves
 * from one position to the next. Three retry counters and a shared timer space repeated loads 5
 * seconds apart, and release cancels the timer and disposes pending TaskRewardManager work.
 */
package com.hz.wzsdk.ui.bll;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;

import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.utils.LogUtils2;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.core.entity.red.AppSignTaskListBean;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.onekeyearn.task.TaskRewardManager;
import com.hz.wzsdk.ui.entity.onekeyearn.OneKeyEarnCfg;
import com.hz.wzsdk.ui.ui.view.BottomAppView;
import com.hz.wzsdk.ui.ui.view.BottomGameEarnView;
import com.hz.wzsdk.ui.ui.view.BottomLaborView;
import com.hz.wzsdk.ui.ui.view.BottomNewerView;
import com.hz.wzsdk.ui.ui.view.BottomOtherLaborView;
import com.hz.wzsdk.ui.ui.view.BottomOtherSignView;
import com.hz.wzsdk.ui.ui.view.BottomSignView;
import com.hz.wzsdk.ui.ui.view.BottomTaskEarnView;
import com.hz.wzsdk.ui.ui.view.BottomTaskView;
import com.hz.wzsdk.ui.ui.view.BottomVoiceAdView;
import com.hz.wzsdk.ui.ui.view.BottomWxReadView;

import java.lang.ref.WeakReference;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * 一键赚钱弹出管理类
 *
 */
public class OneKeyEarnManager {

    /**
     * Tag passed to every LogUtils2.logWarn call in this class, so all retry and skip messages
     * share one log tag.
     */
    private final String logTag = "一键赚钱";

    /**
     * 一键赚钱弹出位置
     */
    public enum PopKey {
        /**
         * 推荐应用
         */
        ONE_KEY_APP(66000, "推荐应用"),
        /**
         * 任务类
         */
        ONE_KEY_TASK(66001, "任务类"),
        /**
         * 签到提现
         */
        ONE_KEY_SIGN_WITHDRAW(66002, "签到提现"),
        /**
         * 签到现金
         */
        ONE_KEY_SIGN_CASH(66003, "签到现金"),
        /**
         * 其它签到
         */
        ONE_KEY_OTHER_SIGN(66004, "其它签到"),

        /**
         * 劳务做单
         */
        ONE_KEY_LABOR(66005, "劳务做单"),
        /**
         * 新人红包
         */
        ONE_KEY_NEWER(66006, "新人红包"),

        /**
         * 语音红包
         */
        ONE_KEY_VOICE_AD(66007, "语音红包"),

        /**
         * 任务赚
         */
        ONE_KEY_TASK_EARN(66008, "任务赚"),

        /**
         * 其它劳务
         */
        ONE_KEY_OTHER_LABOR(66009, "其它劳务"),
        /**
         * 手游赚
         */
        ONE_KEY_GAME_EARN(66010, "手游赚"),

        /**
         * 阅读赚
         */
        ONE_KEY_READ_EARN(66011, "阅读赚"),

        ;

        /**
         * The code that is matched against the config's popUpKey and sent with reportFastCashStat. Codes run
         * 66000 to 66011.
         */
        private int key;
        private String desc;

        PopKey(int key, String desc) {
            this.key = key;
            this.desc = desc;
        }

        /**
         * Public accessor for the code. Inside this class the private key field is read directly,
         * as in showPopByKey and every reportFastCashStat call.
         */
        public int getKey() {
            return key;
        }

    }

    /**
     * Held weakly so this manager does not keep the Activity reachable. get() is read each time a
     * panel is shown, to turn the dp_38 dimension into pixels.
     */
    private WeakReference<Activity> activityRef;

    /**
     * The drawer that holds every panel. Hide paths set it to GONE, show paths set it to VISIBLE,
     * and closeAndReload animates it closed.
     */
    private SlidingDrawer drawer;
    private FrameLayout frameLayout;
    private View rootView;
    /**
     * Taken from RxTimerUtils.get() in init. It schedules the 5000 ms retries for config, sign and
     * other-sign loads and the 1000 ms reload after a close. release cancels it.
     */
    private RxTimerUtils timer;
    private View bottomBar;
    /**
     * Bottom margin of rootView as laid out when init ran. Hide paths set that margin to 0, and
     * restoreBottomBar writes this saved value back.
     */
    private int rootBottomMargin;

    /**
     * The eleven panels are resolved from flContent in init, so they are null until init runs.
     * After any show method only the chosen one is VISIBLE.
     */
    private BottomAppView appView;
    private BottomTaskView taskView;
    private BottomSignView signView;
    private BottomOtherSignView otherSignView;
    private BottomLaborView laborView;
    private BottomNewerView newerView;
    private BottomVoiceAdView voiceAdView;
    private BottomTaskEarnView taskEarnView;
    private BottomOtherLaborView otherLaborView;
    private BottomGameEarnView gameEarnView;

    private BottomWxReadView wxReadView;

    /**
     * Counts delayed loadConfig retries after a null config. A success resets it to 0. Once it
     * passes 3, the next call resets it and stops without a request.
     */
    private int retryCount = 0;

    /**
     * Counts delayed loadSignList retries after a null sign list. Once it passes 3, it is reset
     * and the full config is loaded again instead of another sign request.
     */
    private int signRetryCount = 0;

    /**
     * Counts delayed loadOtherSign retries. It only grows when the loader returns null with
     * needRetry true. Past 3 it is reset and the config is loaded again.
     */
    private int otherSignRetryCount = 0;

    /**
     * Must run before any other method, because every field used later is set here. rootView's
     * layout params must be RelativeLayout.LayoutParams, or the cast throws. Each of the eleven
     * ids must resolve inside flContent, or a later call on that panel throws
     * NullPointerException.
     */
    public void init(Activity activity, SlidingDrawer slidingDrawer, FrameLayout flContent, View rootView, View bottomBar) {

        this.activityRef = new WeakReference<>(activity);
        this.drawer = slidingDrawer;
        this.frameLayout = flContent;
        this.rootView = rootView;
        this.rootBottomMargin = ((RelativeLayout.LayoutParams) rootView.getLayoutParams()).bottomMargin;
        this.timer = RxTimerUtils.get();
        this.bottomBar = bottomBar;

        appView = flContent.findViewById(R.id.layout_app);
        taskView = flContent.findViewById(R.id.layout_task);
        signView = flContent.findViewById(R.id.layout_sign);
        otherSignView = flContent.findViewById(R.id.layout_other_sign);
        laborView = flContent.findViewById(R.id.layout_labor);
        newerView = flContent.findViewById(R.id.layout_newer);
        voiceAdView = flContent.findViewById(R.id.layout_voice_ad);
        taskEarnView = flContent.findViewById(R.id.layout_task_earn);
        otherLaborView = flContent.findViewById(R.id.layout_other_labor);
        gameEarnView = flContent.findViewById(R.id.layout_game_earn);
        wxReadView = flContent.findViewById(R.id.layout_wxread);

        // Five panels get the Activity directly: taskView, newerView, voiceAdView and wxReadView
        // through setActivity, and signView through setActivityRef.
        taskView.setActivity(activity);

        signView.setActivityRef(activity);

        newerView.setActivity(activity);
        voiceAdView.setActivity(activity);

        wxReadView.setActivity(activity);

        // Listeners are bound before the first loadConfig, so whichever panel the config shows
        // already has its PageLocation callback.
        bindClickListeners();

        loadConfig();

    }

    /**
     * Cancels the shared timer, so pending retries and delayed reloads do not fire, then disposes
     * all TaskRewardManager work. If init never ran, timer is null and only the dispose runs.
     */
    public void release() {
        if (this.timer != null) {
            timer.cancel();
        }
        TaskRewardManager.getInstance().disposeAll();
    }


    /**
     * 拉取一键弹出配置接口
     */
    public void loadConfig() {

        // Bounds retries after a null config. With the counter at 0, the first call requests; each
        // failure with needRetry schedules a call with the counter at 1, 2, 3, each of which
        // requests again. The call at 4 resets the counter and returns, so there are four requests
        // in all before loading stops.
        if (retryCount > 3) {
            retryCount = 0;
            return;
        }

        // The callback gets the config, or null, plus needRetry, which decides whether a null
        // result is retried after 5000 ms.
        TaskRewardManager.getInstance().loadOneKeyConfig(new Function2<OneKeyEarnCfg, Boolean, Unit>() {
            @Override
            public Unit invoke(OneKeyEarnCfg oneKeyEarnCfg, Boolean needRetry) {

                try {

                    // A null config hides the drawer and bottomBar and zeroes rootView's bottom
                    // margin. Without needRetry nothing is scheduled, and the drawer stays hidden
                    // until something else calls loadConfig.
                    if (oneKeyEarnCfg == null) {

                        drawer.setVisibility(View.GONE);
                        ((RelativeLayout.LayoutParams) rootView.getLayoutParams()).bottomMargin = 0;
                        bottomBar.setVisibility(View.GONE);


                        if (needRetry) {
                            timer.timer(5000L, new RxTimerUtils.OnRxTimer() {
                                @Override
                                public void doNext(long number) {
                                    LogUtils2.logWarn(logTag, "获取一键赚钱配置失败，请求重试");
                                    retryCount++;
                                    loadConfig();
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                        }
                        return null;
                    }
                    // A non-null config counts as success, so the next failure sequence gets its
                    // full four requests again.
                    retryCount = 0;

                    // Only active == 1 shows a panel. Any other value hides the drawer, bottomBar
                    // and all eleven panels, and zeroes rootView's margin, as the null case does.
                    if (oneKeyEarnCfg.getActive() == 1) {
                        showPopByKey(oneKeyEarnCfg);

                    } else {
                        drawer.setVisibility(View.GONE);
                        ((RelativeLayout.LayoutParams) rootView.getLayoutParams()).bottomMargin = 0;
                        bottomBar.setVisibility(View.GONE);

                        appView.setVisibility(View.GONE);
                        taskView.setVisibility(View.GONE);
                        signView.setVisibility(View.GONE);
                        otherSignView.setVisibility(View.GONE);
                        laborView.setVisibility(View.GONE);
                        newerView.setVisibility(View.GONE);
                        voiceAdView.setVisibility(View.GONE);
                        taskEarnView.setVisibility(View.GONE);
                        otherLaborView.setVisibility(View.GONE);
                        gameEarnView.setVisibility(View.GONE);
                        wxReadView.setVisibility(View.GONE);
                    }
                } catch (Throwable throwable) {
                    // Any throwable from the branches above is printed and swallowed, including
                    // throwables from showPopByKey and the show method it runs in this callback.
                    // The drawer is left in whatever state the failing step reached.
                    throwable.printStackTrace();
                }
                return null;
            }
        });
    }

    /**
     * 根据配置的弹出位置显示对应内容
     *
     * @param oneKeyEarnCfg
     */
    private void showPopByKey(OneKeyEarnCfg oneKeyEarnCfg) {
        // Compares the config code with each PopKey code in turn. SIGN_WITHDRAW and SIGN_CASH both
        // go to loadSignList. A code that matches none changes nothing, so the drawer keeps its
        // previous state.
        int popUpKey = oneKeyEarnCfg.getPopUpKey();
        if (popUpKey == PopKey.ONE_KEY_APP.key) {
            showApp(oneKeyEarnCfg);
        } else if (popUpKey == PopKey.ONE_KEY_TASK.key) {
            showTask(oneKeyEarnCfg);
        } else if (popUpKey == PopKey.ONE_KEY_SIGN_WITHDRAW.key) {
            loadSignList();
        } else if (popUpKey == PopKey.ONE_KEY_SIGN_CASH.key) {
            loadSignList();
        } else if (popUpKey == PopKey.ONE_KEY_OTHER_SIGN.key) {
            loadOtherSign();
        } else if (popUpKey == PopKey.ONE_KEY_LABOR.key) {
            showLabor(oneKeyEarnCfg);
        } else if (popUpKey == PopKey.ONE_KEY_NEWER.key) {
            showNewer(oneKeyEarnCfg);
        } else if (popUpKey == PopKey.ONE_KEY_VOICE_AD.key) {
            showVoiceAd();
        } else if (popUpKey == PopKey.ONE_KEY_TASK_EARN.key) {
            showTaskEarn(oneKeyEarnCfg);
        } else if (popUpKey == PopKey.ONE_KEY_OTHER_LABOR.key) {
            showOtherLabor(oneKeyEarnCfg);
        } else if (popUpKey == PopKey.ONE_KEY_GAME_EARN.key) {
            showGameEarn(oneKeyEarnCfg);
        } else if (popUpKey == PopKey.ONE_KEY_READ_EARN.key) {
            showWxReadEarn();
        }
    }

    /**
     * 显示推荐app列表
     *
     * @param oneKeyEarnCfg
     */
    private void showApp(OneKeyEarnCfg oneKeyEarnCfg) {
        if (oneKeyEarnCfg.getAppList() == null || oneKeyEarnCfg.getAppList().isEmpty()) {
            LogUtils2.logWarn(logTag, "推荐app列表中没有数据，可能是被风控了，重新请求推荐");
            // When there is nothing to show, this position is reported through reportFastCashStat with index
            // 0, and the config is fetched again in the callback. The same pattern is used for
            // every empty or disabled case below.
            TaskRewardManager.getInstance().reportFastCashStat(PopKey.ONE_KEY_APP.key, 0, 0, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean needRetry) {
                    loadConfig();
                    return null;
                }
            });
            return;
        }

        // Each show path repeats this pair: make the drawer visible, then lift bottomBar by the
        // dp_38 dimension in pixels, before choosing its panel.
        drawer.setVisibility(View.VISIBLE);
        ((RelativeLayout.LayoutParams) bottomBar.getLayoutParams()).bottomMargin = activityRef.get().getResources().getDimensionPixelSize(R.dimen.dp_38);

        // Undoes the zero margin and GONE bottomBar that a hide path may have left, restoring the
        // margin saved in init.
        restoreBottomBar();
        appView.setVisibility(View.VISIBLE);
        taskView.setVisibility(View.GONE);
        signView.setVisibility(View.GONE);
        otherSignView.setVisibility(View.GONE);
        laborView.setVisibility(View.GONE);
        newerView.setVisibility(View.GONE);
        voiceAdView.setVisibility(View.GONE);
        taskEarnView.setVisibility(View.GONE);
        otherLaborView.setVisibility(View.GONE);
        gameEarnView.setVisibility(View.GONE);
        wxReadView.setVisibility(View.GONE);
        // Only the app list is passed on, and it is non-empty here because of the check above.
        appView.setApps(oneKeyEarnCfg.getAppList());

    }

    /**
     * 显示手游赚
     *
     * @param oneKeyEarnCfg
     */
    private void showGameEarn(OneKeyEarnCfg oneKeyEarnCfg) {

        //先检查风控
        if (RiskManager.getInstance().isAdTypeDisabled("GAME_MISSION_HALL")) {
            // A disabled GAME_MISSION_HALL ad type skips this position: it is reported under
            // ONE_KEY_GAME_EARN with index 0 and the config is fetched again.
            LogUtils2.logWarn(logTag, "手游赚被风控，上报不感兴趣，重新请求推荐配置");
            TaskRewardManager.getInstance().reportFastCashStat(PopKey.ONE_KEY_GAME_EARN.key, 0, 0, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean needRetry) {
                    loadConfig();
                    return null;
                }
            });
            return;
        }

        drawer.setVisibility(View.VISIBLE);
        ((RelativeLayout.LayoutParams) bottomBar.getLayoutParams()).bottomMargin = activityRef.get().getResources().getDimensionPixelSize(R.dimen.dp_38);

        appView.setVisibility(View.GONE);
        taskView.setVisibility(View.GONE);
        signView.setVisibility(View.GONE);
        otherSignView.setVisibility(View.GONE);
        laborView.setVisibility(View.GONE);
        newerView.setVisibility(View.GONE);
        voiceAdView.setVisibility(View.GONE);
        taskEarnView.setVisibility(View.GONE);
        otherLaborView.setVisibility(View.GONE);
        restoreBottomBar();
        gameEarnView.setVisibility(View.VISIBLE);
        wxReadView.setVisibility(View.GONE);

        // The sub-task list goes to the panel as it comes. This position has no empty-list check,
        // so it is shown even when that list is empty.
        gameEarnView.updateTasks(oneKeyEarnCfg.getXadSubTaskList());

    }

    /**
     * 显示任务赚
     *
     * @param oneKeyEarnCfg
     */
    private void showTaskEarn(OneKeyEarnCfg oneKeyEarnCfg) {

        //先检查风控
        if (RiskManager.getInstance().isAdTypeDisabled("TASK_HALL")) {
            // Two gates are checked in order: the TASK_HALL risk switch, then a non-empty app
            // list. Either one failing reports ONE_KEY_TASK_EARN and reloads the config.
            LogUtils2.logWarn(logTag, "任务赚被风控，上报不感兴趣，重新请求推荐配置");
            TaskRewardManager.getInstance().reportFastCashStat(PopKey.ONE_KEY_TASK_EARN.key, 0, 0, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean needRetry) {
                    loadConfig();
                    return null;
                }
            });
            return;
        }

        if (oneKeyEarnCfg.getAppList() == null || oneKeyEarnCfg.getAppList().isEmpty()) {
            LogUtils2.logWarn(logTag, "推荐app列表中没有数据，可能是被风控了，重新请求推荐");
            TaskRewardManager.getInstance().reportFastCashStat(PopKey.ONE_KEY_TASK_EARN.key, 0, 0, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean needRetry) {
                    loadConfig();
                    return null;
                }
            });
            return;
        }
        drawer.setVisibility(View.VISIBLE);
        ((RelativeLayout.LayoutParams) bottomBar.getLayoutParams()).bottomMargin = activityRef.get().getResources().getDimensionPixelSize(R.dimen.dp_38);

        appView.setVisibility(View.GONE);
        taskView.setVisibility(View.GONE);
        signView.setVisibility(View.GONE);
        otherSignView.setVisibility(View.GONE);
        laborView.setVisibility(View.GONE);
        newerView.setVisibility(View.GONE);
        voiceAdView.setVisibility(View.GONE);
        restoreBottomBar();
        taskEarnView.setVisibility(View.VISIBLE);
        otherLaborView.setVisibility(View.GONE);
        gameEarnView.setVisibility(View.GONE);
        wxReadView.setVisibility(View.GONE);
        // The app list, not the task list, feeds this panel's setData.
        taskEarnView.setData(oneKeyEarnCfg.getAppList());

    }

    /**
     * 显示任务类列表
     *
     * @param oneKeyEarnCfg
     */
    private void showTask(OneKeyEarnCfg oneKeyEarnCfg) {
        // This position needs a non-empty task list. Otherwise it is reported under ONE_KEY_TASK
        // with index 0 and the config is fetched again.
        if (oneKeyEarnCfg.getTaskList() == null || oneKeyEarnCfg.getTaskList().isEmpty()) {
            LogUtils2.logWarn(logTag, "推荐任务列表中没有数据，可能是被风控了，重新请求推荐");
            TaskRewardManager.getInstance().reportFastCashStat(PopKey.ONE_KEY_TASK.key, 0, 0, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean needRetry) {
                    loadConfig();
                    return null;
                }
            });
            return;
        }

        drawer.setVisibility(View.VISIBLE);
        ((RelativeLayout.LayoutParams) bottomBar.getLayoutParams()).bottomMargin = activityRef.get().getResources().getDimensionPixelSize(R.dimen.dp_38);

        appView.setVisibility(View.GONE);
        restoreBottomBar();
        taskView.setVisibility(View.VISIBLE);
        signView.setVisibility(View.GONE);
        otherSignView.setVisibility(View.GONE);
        laborView.setVisibility(View.GONE);
        newerView.setVisibility(View.GONE);
        voiceAdView.setVisibility(View.GONE);
        taskEarnView.setVisibility(View.GONE);
        otherLaborView.setVisibility(View.GONE);
        gameEarnView.setVisibility(View.GONE);
        wxReadView.setVisibility(View.GONE);
        // taskView received the Activity in init, so setData can run here without extra setup.
        taskView.setData(oneKeyEarnCfg.getTaskList());
    }

    /**
     * 请求签到数据
     */
    private void loadSignList() {

        // When sign-in is turned off by RiskManager, the position is reported under
        // ONE_KEY_SIGN_CASH, even if the config asked for SIGN_WITHDRAW, and the config is
        // reloaded.
        if (RiskManager.getInstance().isNoSign()) {
            LogUtils2.logWarn(logTag, "签到被风控，上报不感兴趣，重新请求推荐配置");
            TaskRewardManager.getInstance().reportFastCashStat(PopKey.ONE_KEY_SIGN_CASH.key, 0, 0, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean needRetry) {
                    loadConfig();
                    return null;
                }
            });
            return;
        }

        // After more than three delayed retries, the sign path gives up and falls back to a fresh
        // config load, which may choose another position.
        if (signRetryCount > 3) {
            signRetryCount = 0;
            loadConfig();
            return;
        }


        // The sign loader passes no needRetry flag, so every null result below is retried after
        // 5000 ms.
        TaskRewardManager.getInstance().loadSignConfig(new Function1<SignListBean, Unit>() {
            @Override
            public Unit invoke(SignListBean signListBean) {

                if (signListBean == null) {

                    // 延迟后重新请求签到数据
                    timer.timer(5000L, new RxTimerUtils.OnRxTimer() {
                        @Override
                        public void doNext(long number) {
                            LogUtils2.logWarn(logTag, "获取签到配置失败，请求重试");
                            signRetryCount++;
                            loadSignList();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

                    // Returning here leaves the drawer as it was. The panel is only changed once a
                    // sign list arrives.
                    return null;
                }

                // With status 3 the config is reloaded and the sign data is bound to signView, but
                // none of the visibility calls below run, so signView stays as it was.
                if (signListBean.getTodaySignStatus() == 3) {
                    //重新请求配置
                    loadConfig();
                    signView.bindSignList(signListBean);
                    return null;
                }

                // From here the sign panel is shown with the fresh list. signView keeps the
                // SIGN_CASH PageLocation set in bindClickListeners.
                drawer.setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams) bottomBar.getLayoutParams()).bottomMargin = activityRef.get().getResources().getDimensionPixelSize(R.dimen.dp_38);

                appView.setVisibility(View.GONE);
                taskView.setVisibility(View.GONE);
                restoreBottomBar();
                signView.setVisibility(View.VISIBLE);
                otherSignView.setVisibility(View.GONE);
                laborView.setVisibility(View.GONE);
                newerView.setVisibility(View.GONE);
                voiceAdView.setVisibility(View.GONE);
                taskEarnView.setVisibility(View.GONE);
                otherLaborView.setVisibility(View.GONE);
                gameEarnView.setVisibility(View.GONE);
                wxReadView.setVisibility(View.GONE);
                signView.bindSignList(signListBean);
                return null;
            }
        });
    }

    /**
     * 请求其它签到数据
     */
    private void loadOtherSign() {
        // Uses the same isNoSign switch as loadSignList, but reports under ONE_KEY_OTHER_SIGN.
        if (RiskManager.getInstance().isNoSign()) {
            LogUtils2.logWarn(logTag, "签到被风控，上报不感兴趣，重新请求推荐配置");
            TaskRewardManager.getInstance().reportFastCashStat(PopKey.ONE_KEY_OTHER_SIGN.key, 0, 0, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean needRetry) {
                    loadConfig();
                    return null;
                }
            });
            return;
        }

        // As in loadSignList, passing three retries ends in a config reload instead of another
        // request.
        if (otherSignRetryCount > 3) {
            otherSignRetryCount = 0;
            loadConfig();
            return;
        }

        TaskRewardManager.getInstance().loadAppSignTasks(new Function2<AppSignTaskListBean, Boolean, Unit>() {
            @Override
            public Unit invoke(AppSignTaskListBean signListBean, Boolean needRetry) {

                if (signListBean == null) {

                    // needRetry chooses between a delayed retry, which bumps otherSignRetryCount,
                    // and giving up on this position at once with a report and a config reload.
                    if (needRetry) {
                        // 延迟后重新请求其它签到数据
                        timer.timer(5000L, new RxTimerUtils.OnRxTimer() {
                            @Override
                            public void doNext(long number) {
                                LogUtils2.logWarn(logTag, "获取其他签到列表失败，请求重试");
                                otherSignRetryCount++;
                                loadOtherSign();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    } else {
                        LogUtils2.logWarn(logTag, "推荐其他签到列表数据为空，重新请求推荐");
                        TaskRewardManager.getInstance().reportFastCashStat(PopKey.ONE_KEY_OTHER_SIGN.key, 0, 0, new Function1<Boolean, Unit>() {
                            @Override
                            public Unit invoke(Boolean needRetry) {
                                loadConfig();
                                return null;
                            }
                        });
                    }
                    return null;
                }

                // A non-null result with a null or empty list is treated like giving up: report,
                // then reload the config.
                if (signListBean.getList() == null || signListBean.getList().isEmpty()) {
                    LogUtils2.logWarn(logTag, "推荐其他签到列表数据为空，重新请求推荐");
                    TaskRewardManager.getInstance().reportFastCashStat(PopKey.ONE_KEY_OTHER_SIGN.key, 0, 0, new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean needRetry) {
                            loadConfig();
                            return null;
                        }
                    });
                    return null;
                }


                drawer.setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams) bottomBar.getLayoutParams()).bottomMargin = activityRef.get().getResources().getDimensionPixelSize(R.dimen.dp_38);

                appView.setVisibility(View.GONE);
                taskView.setVisibility(View.GONE);
                signView.setVisibility(View.GONE);
                restoreBottomBar();
                otherSignView.setVisibility(View.VISIBLE);
                laborView.setVisibility(View.GONE);
                newerView.setVisibility(View.GONE);
                voiceAdView.setVisibility(View.GONE);
                taskEarnView.setVisibility(View.GONE);
                otherLaborView.setVisibility(View.GONE);
                gameEarnView.setVisibility(View.GONE);
                wxReadView.setVisibility(View.GONE);

                // 最多显示4条
                int length = signListBean.getList().size() <= 4 ? signListBean.getList().size() : 4;
                // The list is cut to at most four entries: a list of 6 gives subList(0, 4), a list
                // of 2 gives subList(0, 2). subList is a view backed by the loaded list.
                otherSignView.setData(signListBean.getList().subList(0, length));

                return null;
            }
        });
    }

    /**
     * 显示劳务做单列表
     *
     * @param oneKeyEarnCfg
     */
    private void showLabor(OneKeyEarnCfg oneKeyEarnCfg) {
        // Labor needs a non-empty app list. Otherwise it reports ONE_KEY_LABOR with index 0 and
        // reloads the config.
        if (oneKeyEarnCfg.getAppList() == null || oneKeyEarnCfg.getAppList().isEmpty()) {
            LogUtils2.logWarn(logTag, "推荐app列表中没有数据，可能是被风控了，重新请求推荐");
            TaskRewardManager.getInstance().reportFastCashStat(PopKey.ONE_KEY_LABOR.key, 0, 0, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean needRetry) {
                    loadConfig();
                    return null;
                }
            });
            return;
        }

        drawer.setVisibility(View.VISIBLE);
        ((RelativeLayout.LayoutParams) bottomBar.getLayoutParams()).bottomMargin = activityRef.get().getResources().getDimensionPixelSize(R.dimen.dp_38);

        appView.setVisibility(View.GONE);
        taskView.setVisibility(View.GONE);
        signView.setVisibility(View.GONE);
        otherSignView.setVisibility(View.GONE);
        restoreBottomBar();
        laborView.setVisibility(View.VISIBLE);
        newerView.setVisibility(View.GONE);
        voiceAdView.setVisibility(View.GONE);
        taskEarnView.setVisibility(View.GONE);
        otherLaborView.setVisibility(View.GONE);
        gameEarnView.setVisibility(View.GONE);
        wxReadView.setVisibility(View.GONE);
        laborView.setApps(oneKeyEarnCfg.getAppList());


    }

    /**
     * Same flow as showLabor, but it reports ONE_KEY_OTHER_LABOR and fills otherLaborView. There
     * is no risk check for this position.
     */
    private void showOtherLabor(OneKeyEarnCfg oneKeyEarnCfg) {
        if (oneKeyEarnCfg.getAppList() == null || oneKeyEarnCfg.getAppList().isEmpty()) {
            LogUtils2.logWarn(logTag, "推荐app列表中没有数据，可能是被风控了，重新请求推荐");
            TaskRewardManager.getInstance().reportFastCashStat(PopKey.ONE_KEY_OTHER_LABOR.key, 0, 0, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean needRetry) {
                    loadConfig();
                    return null;
                }
            });
            return;
        }

        drawer.setVisibility(View.VISIBLE);
        ((RelativeLayout.LayoutParams) bottomBar.getLayoutParams()).bottomMargin = activityRef.get().getResources().getDimensionPixelSize(R.dimen.dp_38);

        appView.setVisibility(View.GONE);
        taskView.setVisibility(View.GONE);
        signView.setVisibility(View.GONE);
        otherSignView.setVisibility(View.GONE);
        laborView.setVisibility(View.GONE);
        newerView.setVisibility(View.GONE);
        voiceAdView.setVisibility(View.GONE);
        taskEarnView.setVisibility(View.GONE);
        restoreBottomBar();
        otherLaborView.setVisibility(View.VISIBLE);
        gameEarnView.setVisibility(View.GONE);
        wxReadView.setVisibility(View.GONE);
        // setApps receives the full app list with no length limit here.
        otherLaborView.setApps(oneKeyEarnCfg.getAppList());

    }

    /**
     * 显示新人红包
     *
     * @param oneKeyEarnCfg
     */
    private void showNewer(OneKeyEarnCfg oneKeyEarnCfg) {


        // Two gates are checked: the noNewRedPacket risk switch, then a non-empty task list.
        // Either one failing reports ONE_KEY_NEWER with index 0 and reloads the config.
        if (RiskManager.getInstance().isAdTypeDisabled("noNewRedPacket")) {
            LogUtils2.logWarn(logTag, "新人红包被风控了，上报不感兴趣，重新请求推荐配置");
            TaskRewardManager.getInstance().reportFastCashStat(PopKey.ONE_KEY_NEWER.key, 0, 0, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean needRetry) {
                    loadConfig();
                    return null;
                }
            });
            return;
        }

        if (oneKeyEarnCfg.getTaskList() == null || oneKeyEarnCfg.getTaskList().isEmpty()) {
            LogUtils2.logWarn(logTag, "推荐任务列表中没有数据，可能是被风控了，重新请求推荐");
            TaskRewardManager.getInstance().reportFastCashStat(PopKey.ONE_KEY_NEWER.key, 0, 0, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean needRetry) {
                    loadConfig();
                    return null;
                }
            });
            return;
        }

        drawer.setVisibility(View.VISIBLE);
        ((RelativeLayout.LayoutParams) bottomBar.getLayoutParams()).bottomMargin = activityRef.get().getResources().getDimensionPixelSize(R.dimen.dp_38);

        appView.setVisibility(View.GONE);
        taskView.setVisibility(View.GONE);
        signView.setVisibility(View.GONE);
        otherSignView.setVisibility(View.GONE);
        laborView.setVisibility(View.GONE);
        restoreBottomBar();
        newerView.setVisibility(View.VISIBLE);
        voiceAdView.setVisibility(View.GONE);
        taskEarnView.setVisibility(View.GONE);
        otherLaborView.setVisibility(View.GONE);
        gameEarnView.setVisibility(View.GONE);
        wxReadView.setVisibility(View.GONE);
        // The config's task list feeds this panel; newerView received the Activity in init.
        newerView.setTasks(oneKeyEarnCfg.getTaskList());
    }

    /**
     * 显示语音红包
     */
    private void showVoiceAd() {

        // A disabled OPERATE_VOICE_RED_POCKET ad type skips this position with the usual report
        // and config reload.
        if (RiskManager.getInstance().isAdTypeDisabled("OPERATE_VOICE_RED_POCKET")) {
            LogUtils2.logWarn(logTag, "语音红包被风控了，上报不感兴趣，重新请求推荐配置");
            TaskRewardManager.getInstance().reportFastCashStat(PopKey.ONE_KEY_VOICE_AD.key, 0, 0, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean needRetry) {
                    loadConfig();
                    return null;
                }
            });
            return;
        }

        //限制，注意日切
        if (SPUtils.getBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_voice_ad_limit() + DateUtils.date2String(new Date(), "yyyyMMdd"), false)) {
            // The limit flag's key is the configured prefix followed by today's date as yyyyMMdd.
            // Each day therefore reads a new key, and a flag written on an earlier day no longer
            // blocks the panel.
            LogUtils2.logWarn(logTag, "今日语音红包已达上限，上报不感兴趣，重新请求推荐配置");
            TaskRewardManager.getInstance().reportFastCashStat(PopKey.ONE_KEY_VOICE_AD.key, 0, 0, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean needRetry) {
                    loadConfig();
                    return null;
                }
            });
            return;
        }
        // This panel gets no data from the config. It is only made visible, and voiceAdView
        // already holds the Activity from init.
        drawer.setVisibility(View.VISIBLE);
        ((RelativeLayout.LayoutParams) bottomBar.getLayoutParams()).bottomMargin = activityRef.get().getResources().getDimensionPixelSize(R.dimen.dp_38);

        appView.setVisibility(View.GONE);
        taskView.setVisibility(View.GONE);
        signView.setVisibility(View.GONE);
        otherSignView.setVisibility(View.GONE);
        laborView.setVisibility(View.GONE);
        newerView.setVisibility(View.GONE);
        restoreBottomBar();
        voiceAdView.setVisibility(View.VISIBLE);
        taskEarnView.setVisibility(View.GONE);
        otherLaborView.setVisibility(View.GONE);
        gameEarnView.setVisibility(View.GONE);
        wxReadView.setVisibility(View.GONE);

    }

    /**
     * 显示阅读赚
     */
    private void showWxReadEarn() {
        // A disabled OPEN_WXREAD_SDK ad type skips this position, reporting ONE_KEY_READ_EARN and
        // reloading the config.
        if (RiskManager.getInstance().isAdTypeDisabled("OPEN_WXREAD_SDK")) {
            LogUtils2.logWarn(logTag, "阅读赚被风控，上报不感兴趣，重新请求推荐配置");
            TaskRewardManager.getInstance().reportFastCashStat(PopKey.ONE_KEY_READ_EARN.key, 0, 0, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean needRetry) {
                    loadConfig();
                    return null;
                }
            });
            return;
        }

        drawer.setVisibility(View.VISIBLE);
        ((RelativeLayout.LayoutParams) bottomBar.getLayoutParams()).bottomMargin = activityRef.get().getResources().getDimensionPixelSize(R.dimen.dp_38);

        appView.setVisibility(View.GONE);
        taskView.setVisibility(View.GONE);
        signView.setVisibility(View.GONE);
        otherSignView.setVisibility(View.GONE);
        laborView.setVisibility(View.GONE);
        newerView.setVisibility(View.GONE);
        voiceAdView.setVisibility(View.GONE);
        taskEarnView.setVisibility(View.GONE);
        otherLaborView.setVisibility(View.GONE);
        gameEarnView.setVisibility(View.GONE);
        restoreBottomBar();
        wxReadView.setVisibility(View.VISIBLE);
        // Refreshed after the panel becomes visible, so each showing asks the panel for a new code
        // instead of reusing the previous one.
        wxReadView.refreshQrCode();

    }

    /**
     * 底部弹窗操作回调
     */
    public interface PopActionCallback {
        /**
         * Called by a panel when it is dismissed. PageLocation closes the drawer and reloads the
         * config one second later.
         */
        void onDismiss();

        /**
         * Called when the user acts on a panel. PageLocation reports its code and index, then
         * reloads the config.
         */
        void onAction();

        /**
         * PageLocation answers this with an immediate loadConfig, with no close and no delay.
         */
        void onRetry();

        /**
         * Handled the same as onDismiss: close the drawer, dispose pending work and reload the
         * config after 1000 ms.
         */
        void onClickClose();
    }

    /**
     * Binds one panel to its PopKey code and index, which are passed to reportFastCashStat when the user
     * acts.
     */
    public class PageLocation implements PopActionCallback {

        /**
         * Sent as the index argument of reportFastCashStat. Every PageLocation built in
         * bindClickListeners uses 0.
         */
        private int index;
        /**
         * The PopKey code this callback reports under, set once in the constructor.
         */
        private int popKey;

        public PageLocation(int index, int popKey) {
            this.index = index;
            this.popKey = popKey;
        }

        @Override
        public void onDismiss() {
            // Shares closeAndReload with onClickClose, so dismissing and tapping close act the
            // same.
            closeAndReload();
        }

        @Override
        public void onAction() {
            // The third argument is 0, as in every report in this class. The reply only triggers
            // loadConfig, and its needRetry value is not read.
            TaskRewardManager.getInstance().reportFastCashStat(popKey, index, 0, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean needRetry) {
                    loadConfig();
                    return null;
                }
            });
        }

        @Override
        public void onRetry() {
            // Reloads the config directly. Whether the drawer changes depends on what the new
            // config selects.
            loadConfig();
        }

        @Override
        public void onClickClose() {
            closeAndReload();
        }
    }

    /**
     * Order matters: the drawer starts closing and pending TaskRewardManager work is disposed
     * before the delayed reload, so old work does not run against the next panel.
     */
    private void closeAndReload() {
        LogUtils2.logWarn(logTag, "关闭弹窗，1s后重新请求一键赚钱配置");
        drawer.animateClose();
        TaskRewardManager.getInstance().disposeAll();

        // After 1000 ms the config is loaded again, and its result decides the next panel or hides
        // the drawer.
        timer.timer(1000L, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                loadConfig();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Shows bottomBar and puts back rootView's bottom margin saved in init. The hide paths in
     * loadConfig reverse both.
     */
    private void restoreBottomBar() {
        ((RelativeLayout.LayoutParams) rootView.getLayoutParams()).bottomMargin = rootBottomMargin;
        bottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * Each panel gets a PageLocation with index 0 and its own code. signView is tied to
     * ONE_KEY_SIGN_CASH, so sign actions report under that code even when the config chose
     * SIGN_WITHDRAW.
     */
    private void bindClickListeners() {
        appView.setActionCallback(new PageLocation(0, PopKey.ONE_KEY_APP.key));
        taskView.setPopActionCallback(new PageLocation(0, PopKey.ONE_KEY_TASK.key));
        signView.setListener(new PageLocation(0, PopKey.ONE_KEY_SIGN_CASH.key));
        otherSignView.setActionCallback(new PageLocation(0, PopKey.ONE_KEY_OTHER_SIGN.key));
        laborView.setActionCallback(new PageLocation(0, PopKey.ONE_KEY_LABOR.key));
        newerView.setListener(new PageLocation(0, PopKey.ONE_KEY_NEWER.key));
        voiceAdView.setCallback(new PageLocation(0, PopKey.ONE_KEY_VOICE_AD.key));
        taskEarnView.setPopActionCallback(new PageLocation(0, PopKey.ONE_KEY_TASK_EARN.key));
        otherLaborView.setListener(new PageLocation(0, PopKey.ONE_KEY_OTHER_LABOR.key));
        gameEarnView.setCallback(new PageLocation(0, PopKey.ONE_KEY_GAME_EARN.key));
        wxReadView.setCallback(new PageLocation(0, PopKey.ONE_KEY_READ_EARN.key));

        // 空点击监听，拦截点击事件
        appView.setOnClickListener(view -> {});
        // A click listener makes each panel clickable, so touches on it are consumed by the panel
        // and do not reach views under the drawer content.
        taskView.setOnClickListener(view -> {});
        signView.setOnClickListener(view -> {});
        otherSignView.setOnClickListener(view -> {});
        laborView.setOnClickListener(view -> {});
        newerView.setOnClickListener(view -> {});
        voiceAdView.setOnClickListener(view -> {});
        taskEarnView.setOnClickListener(view -> {});
        otherLaborView.setOnClickListener(view -> {});
        gameEarnView.setOnClickListener(view -> {});
        wxReadView.setOnClickListener(view -> {});

    }
}
