/*
 * Requests reward videos through a wrapper callback that forwards each event to the caller's
 * NativeAdController and, after a video, decides between a click tips dialog and the usual result
 * path. Both intervals are re-read from the dynamic config before every request, either as a fixed
 * value or drawn at random from a min–max range. The two static counters grow on every show and
 * are reset when their threshold fires. A countdown started on show posts reminder toasts and is
 * cancelled on error or when the result arrives. All state is static, so overlapping requests
 * share the counters and the one timer reference.
 */
package com.hz.wzsdk.ad;

import android.app.Activity;

import com.hz.ad.sdk.adreport.RewardVideoManager;
import com.hz.ad.sdk.model.AdError2;
import com.hz.ad.sdk.model.AdInfo;
import com.hz.ad.sdk.nativead.NativeAdController;
import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.ad.ui.dialog.ClickVideoTipsDialog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.bll.RiskManager;
import com.hz.wzsdk.core.bll.config.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.home.LevelHideBean;

import java.util.List;

/**
 * 激励视频及其后间隔插屏的展示控制
 */
public class RewardVideoAfterAdHelper {

    public static int clickCount = 0; // 激励视频计数，达到激励视频间隔时需点击
    public static int interstitialCount = 0; // 激励视频后插屏计数
    /**
     * Zero turns the click tips path off, because shouldShowRewardVideo returns false whenever
     * this is 0.
     */
    public static int clickRewardVideoInterval = 0; // 激励视频间隔
    /**
     * Zero turns the after-video interstitial off, because isInterstitialThresholdReached returns
     * false whenever this is 0.
     */
    public static int rewardVideoAfterInterstitialInterval = 0; // 激励视频后插屏间隔（浮动区间）

    /**
     * Only the latest timer is kept; each startCountdown call replaces it, so cancel reaches only
     * the most recent one.
     */
    private static RxTimerUtils countdownTimer;
    private static long adTimeout;
    /**
     * Reminders fired since the last show; startCountdown stops rescheduling once this passes 1.
     */
    private static int countdownCount = 0;

    public static void loadRewardIntervals() {
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        // With no config, the intervals keep their previous values instead of being reset.
        if (config == null || config.getAppIn() == null) {
            return;
        }
        
        // 加载点击激励视频间隔
        if (config.getAppIn().getClickRewardVideoIntervalNum() != null) {
            int min = config.getAppIn().getClickRewardVideoIntervalNum().getClickMin();
            int max = config.getAppIn().getClickRewardVideoIntervalNum().getClickMax();
            if (min == max) {
                clickRewardVideoInterval = min;
            } else {
                // The range is inclusive. For min 3 and max 5, random() * 3 + 3 lies in [3, 6), so
                // the floor gives 3, 4 or 5.
                clickRewardVideoInterval = (int) Math.floor(Math.random() * (max - min + 1) + min);
            }
        }
        
        // 加载激励视频后插屏间隔
        if (config.getAppIn().getRewerdVideoAfterInterstitialIntervalNum() != null) {
            int min = config.getAppIn().getRewerdVideoAfterInterstitialIntervalNum().getRewerdMin();
            int max = config.getAppIn().getRewerdVideoAfterInterstitialIntervalNum().getRewerdMax();
            if (min == max) {
                rewardVideoAfterInterstitialInterval = min;
            } else {
                rewardVideoAfterInterstitialInterval = (int) Math.floor(Math.random() * (max - min + 1) + min);
            }
        }
    }

    /**
     * 加载激励视频
     */
    public static void loadRewardVideo(Activity activity, String codeId, String watchVideoTime,
                                       NativeAdController callback) {
        // Because intervals are reloaded here, a ranged interval is drawn again for every request.
        loadRewardIntervals();
        RewardVideoAdManager.getInstance().requestRewardVideo(
                activity,
                codeId,
                watchVideoTime,
                new NativeAdController() {
                    // Once set, the dialog path in setDelay is skipped and the stored timeout is
                    // replayed to the caller before its setDelay.
                    private boolean hasTimeout = false;

                    @Override
                    public void setEventListener(AdError2 baseAd) {
                        if (callback != null) {
                            callback.setEventListener(baseAd);
                        }
                    }

                    @Override
                    public void setTimeout(long timeout) {
                        // The timeout is kept in the static field and not forwarded now; setDelay
                        // passes it on only when hasTimeout is set.
                        adTimeout = timeout;
                        if (callback != null && !shouldShowRewardVideo()) {
                            hasTimeout = true;
                        }
                    }

                    @Override
                    public void onVideoError() {
                        if (callback != null) {
                            callback.onVideoError();
                        }
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                        }
                    }

                    @Override
                    public void onAdFailed() {
                        if (callback != null) {
                            callback.onAdFailed();
                        }
                    }

                    @Override
                    public void setDelay(long able) {
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                        }
                        // On the dialog path, the dialog feeds setTimeout and setDelay to the
                        // callback itself, and no interstitial check is made.
                        if (!hasTimeout && shouldShowRewardVideo()) {
                            showClickVideoTips(activity, callback);
                        } else {
                            if (callback != null) {
                                if (hasTimeout) {
                                    callback.setTimeout(adTimeout);
                                }
                                callback.setDelay(able);
                            }
                            showInterstitialAfterReward(activity);
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        // When the click threshold is already met at load time, clickCount is
                        // reset and hasTimeout set, so this video's setDelay takes the forwarding
                        // path.
                        if (shouldShowRewardVideo()) {
                            hasTimeout = true;
                            clickCount = 0;
                        }
                        if (callback != null) {
                            callback.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdError(AdError2 baseAd) {
                        if (callback != null) {
                            callback.onAdError(baseAd);
                        }
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        if (callback != null) {
                            callback.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow(AdInfo info) {
                        if (callback != null) {
                            callback.onAdShow(info);
                        }
                        // Counting happens on show, not on load, so failed loads do not move
                        // either interval.
                        recordShow();
                        // Resetting here gives each show a fresh run of at most two reminders.
                        countdownCount = 0;
                        // 启动计时器
                        startCountdown(1000);
                    }
                });
    }

    /**
     * 记录激励视频展示
     */
    static void recordShow() {
        incrementCounts();
    }

    private static void startCountdown(long timeout) {
        // From onAdShow, the first run fires after 1000 ms with the count at 0. Its completion
        // raises the count to 1 and schedules 5000 ms. That one fires, raises it to 2, and the
        // next call returns here.
        if (countdownCount > 1) {
            return;
        }
        countdownTimer = RxTimerUtils.get();
        countdownTimer.countdown(timeout, new RxTimerUtils.OnRxCountdown() {
            @Override
            public void onComplete() {
                // The toast text depends on whether the click threshold is met. Either toast is
                // skipped while RewardVideoManager reports a dialog showing.
                if (shouldShowRewardVideo()) {
                    if (!RewardVideoManager.getInstance().isDialogShowing()) {
                        ToastUtils.toastBig(XUtil.getContext(), "下载安装该软件才可获得奖励哦~");
                    }
                } else {
                    if (!RewardVideoManager.getInstance().isDialogShowing()) {
                        ToastUtils.toastBig(XUtil.getContext(), "看完视频才能获得奖励哦~");
                    }
                }
                countdownCount++;
                startCountdown(5000);
            }

            @Override
            public void doNext(long number) {
            }
        });
    }

    /**
     * 是否展示激励视频
     */
    private static boolean shouldShowRewardVideo() {
        // 优先判断隐藏列表
        LevelHideBean levelHideBean = QuickManager.INSTANCE.getLevelHideBean();
        if (levelHideBean != null && levelHideBean.getHideOtherList() != null) {
            List<String> hideOtherList = levelHideBean.getHideOtherList();
            for (int i = 0; i < hideOtherList.size(); i++) {
                // Any entry equal to "2" in the hide list turns the click path off whatever the
                // counters are.
                if ("2".equals(hideOtherList.get(i))) {
                    return false;
                }
            }
        }
        
        // 如果间隔或者计数为0，直接返回false
        if (clickRewardVideoInterval == 0 || clickCount == 0) {
            return false;
        }
        
        // 检查是否为引导点击，不是引导点击才能出广告
        if (!RiskManager.getInstance().isAdGuideClick()) {
            // With an interval of 3, the third show brings clickCount to 3 and this returns true.
            return clickCount >= clickRewardVideoInterval;
        }
        return false;
    }

    /**
     * 激励视频看完后，若达到间隔则展示间隔插屏
     */
    public static void showInterstitialAfterReward(Activity activity) {
        if (!isInterstitialThresholdReached()) {
            return;
        }
        // The counter is cleared before loading, so the next interstitial needs a full interval of
        // shows even if this load fails.
        interstitialCount = 0;
        InterstitialAdManager.getInstance().loadAd(
                activity,
                AdConfig.mAdConfigBean.getInterstitialID(),
                ContentConfig.mBaseFinalBean.getHzAdLocation().getReward_video_after(),
                null
        );
    }

    /**
     * 显示点击播放激励视频弹窗
     */
    private static void showClickVideoTips(Activity activity, NativeAdController callback) {
        // The dialog relays each tick as setTimeout and its result as setDelay to the caller;
        // dismissing it does nothing here.
        ClickVideoTipsDialog dialog = new ClickVideoTipsDialog(activity, new ClickVideoTipsDialog.Listener2() {

            @Override
            public void onTick(long timeout) {
                if (callback != null) {
                    callback.setTimeout(timeout);
                }
            }

            @Override
            public void onResult(long able) {
                if (callback != null) {
                    callback.setDelay(able);
                }
            }

            @Override
            public void onDismiss() {

            }
        });
        dialog.show();
    }

    /**
     * 计数累加
     */
    private static void incrementCounts() {
        // Both counters move together on each show but are reset on their own thresholds.
        clickCount++;
        interstitialCount++;
    }

    /**
     * 直接展示激励视频
     */
    public static void showRewardVideo(Activity activity, String watchVideoTime,
                                       NativeAdController callback) {
        // Uses the reward ID from AdConfig; the interval logic is the same as for loadRewardVideo.
        loadRewardVideo(
                activity,
                AdConfig.mAdConfigBean.getRewardID(),
                watchVideoTime,
                callback
        );
    }

    /**
     * 插页式广告触达条件控制
     */
    private static boolean isInterstitialThresholdReached() {
        // With an interval of 4, shows 1 to 3 return false and the fourth returns true;
        // showInterstitialAfterReward then clears the count.
        if (rewardVideoAfterInterstitialInterval != 0 && interstitialCount != 0) {
            return interstitialCount >= rewardVideoAfterInterstitialInterval;
        }
        return false;
    }
}
