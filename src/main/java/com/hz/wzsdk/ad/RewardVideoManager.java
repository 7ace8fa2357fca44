/*
 * Wraps rewarded video loading so that, on some plays, the reward depends on clicking the ad
 * rather than watching it, which the code calls click mode. Static counters rise each time an ad
 * becomes ready. They are compared with intervals drawn at random from dynamic config on every
 * load: one decides click mode, the other decides when a closed reward video is followed by an
 * interstitial. loadRewardVideo wraps the caller's listener, forwards most events, starts a
 * reminder countdown on ready and cancels it on click, close or failure. On close it either shows
 * a tips dialog or forwards play time and close and may then load the interstitial.
 */
package com.hz.wzsdk.ad;

import android.app.Activity;

import com.hz.ad.sdk.ads.reward.InterstitialAdListener;
import com.hz.ad.sdk.entity.AdError;
import com.hz.ad.sdk.error.AdInfo;
import com.hz.ad.sdk.source.SourceProvider;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.ad.ui.dialog.ClickVideoTipsDialog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.bll.DynamicConfigManager;
import com.hz.wzsdk.core.bll.RiskAdManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.home.LevelHideBean;

import java.util.List;

public class RewardVideoManager {
    /**
     * Ready ads counted since the last reward-after interstitial; reset to 0 only when that
     * interstitial is loaded.
     */
    public static int interstitialCounter;
    /**
     * Ready-ad count needed before an interstitial follows a reward video; 0 disables it.
     */
    public static int rewardAfterInterstitialInterval;
    /**
     * Ready ads counted since the last click made in click mode.
     */
    public static int clickCounter;
    /**
     * Ready-ad count from which click mode turns on; 0 turns click mode off.
     */
    public static int clickInterval;
    private static RxTimerUtils countdownTimer;
    /**
     * Countdown completions since the last onReady; it caps the reminders at two.
     */
    private static int countdownRound;
    /**
     * Latest play time reported by the ad, kept so onClose can forward it; shared by all loads.
     */
    private static long videoPlayTime;

    /**
     * Takes the reward ad ID from the global ad config, so AdConfig.mAdConfigBean must be set
     * before this is called.
     */
    public static void showRewardVideoAd(Activity act, String position, InterstitialAdListener adListener) {
        String adId = AdConfig.mAdConfigBean.getRewardID();
        loadRewardVideo(act, adId, position, adListener);
    }

    /**
     * 启动倒计时
     */
    private static void startCountdown(long intervalTime) {
        // onReady sets the round to 0 and starts a run. Each completion increments the round and
        // starts another run, so runs happen for rounds 0 and 1, and the call for round 2 returns
        // at once.
        if (countdownRound > 1) return;
        countdownTimer = RxTimerUtils.get();
        countdownTimer.countdown(intervalTime, new RxTimerUtils.OnRxCountdown() {
            @Override
            public void doNext(long time) {

            }

            @Override
            public void onComplete() {
                // A toast appears only while the advertised app is not installed, with different
                // wording for click mode and watch mode.
                if (shouldShowRewardVideo()) {
                    if (!SourceProvider.getInstance().isAppInstalled()) {
                        ToastUtils.toastBig("下载安装该软件才可获得奖励哦~", 1);
                    }
                } else if (!SourceProvider.getInstance().isAppInstalled()) {
                    ToastUtils.toastBig("看完视频才能获得奖励哦~", 1);
                }
                countdownRound++;
                startCountdown(6000);
            }
        });
    }

    /**
     * 加载点击与插屏间隔配置
     */
    public static void loadIntervalConfig() {
        DynamicConfigManager dynamicConfigManager = DynamicConfigManager.Holder.loadNovel();
        NewDynamicConfig dynamicConfig = dynamicConfigManager.getConfig();
        // Without config, the intervals keep their previous values, 0 at first, which turns both
        // features off.
        if (dynamicConfig != null && dynamicConfig.getAppIn() != null) {
            if (dynamicConfig.getAppIn().getClickRewardVideoIntervalNum() != null) {
                int min = dynamicConfig.getAppIn().getClickRewardVideoIntervalNum().getClickMin();
                int max = dynamicConfig.getAppIn().getClickRewardVideoIntervalNum().getClickMax();
                if (min == max) {
                    clickInterval = min;
                } else {
                    // Picks a whole number from min to max inclusive: with min 3 and max 5,
                    // Math.random()*3+3 lies in [3, 6), and flooring gives 3, 4 or 5.
                    clickInterval = (int) Math.floor(Math.random() * (max + 1 - min) + min);
                }
            }
            //插屏广告后显示激励视频功能
            if (dynamicConfig.getAppIn().getRewerdVideoAfterInterstitialIntervalNum() != null) {
                int min = dynamicConfig.getAppIn().getRewerdVideoAfterInterstitialIntervalNum().getRewerdMin();
                int max = dynamicConfig.getAppIn().getRewerdVideoAfterInterstitialIntervalNum().getRewerdMax();
                if (min == max) {
                    rewardAfterInterstitialInterval = min;
                } else {
                    rewardAfterInterstitialInterval = (int) Math.floor(Math.random() * (max + 1 - min) + min);
                }
            }
        }
    }

    private static boolean isInterstitialIntervalReached() {
        // With an interval of 3, the counter reaches 3 on the third ready ad and this returns
        // true; a zero interval or a zero counter always yields false.
        if (rewardAfterInterstitialInterval != 0 && interstitialCounter != 0 && interstitialCounter >= rewardAfterInterstitialInterval) {
            return true;
        }
        return false;
    }

    private static void incrementCounters() {
        clickCounter++;
        interstitialCounter++;
    }

    /**
     * Called from onReady, so both counters count ads that became ready, not ads that were clicked
     * or closed.
     */
    static void countAdImpression() {
        incrementCounters();
    }

    public static void loadRewardVideo(Activity act, String adId, String rewardLocation, InterstitialAdListener adListener) {
        // Fresh intervals are drawn on every load, so the thresholds can change between ads while
        // the counters carry over.
        loadIntervalConfig();
        AdLoader.getInstance().loadAd(act, adId, rewardLocation, new InterstitialAdListener() {
            // Per-load flag, set by a click in click mode or by a play-time report outside it;
            // onClose uses it to choose between the tips dialog and the normal close.
            private boolean rewarded = false;

            @Override
            public void onLoadFailed(AdError error) {
                if (adListener != null) {
                    adListener.onLoadFailed(error);
                }
                // Cancelling here and in the other end events stops the reminder toasts once the
                // ad has failed, been clicked or closed.
                if (countdownTimer != null) countdownTimer.cancel();
            }

            @Override
            public void onClicked() {
                // In click mode, a clicked ad marks the reward and restarts the click count from
                // zero.
                if (shouldShowRewardVideo()) {
                    rewarded = true;
                    clickCounter = 0;
                }
                if (adListener != null) {
                    adListener.onClicked();
                }
                if (countdownTimer != null) countdownTimer.cancel();
            }

            @Override
            public void onShown() {
                if (adListener != null) {
                    adListener.onShown();
                }
            }

            @Override
            public void onRewardVerified() {
                if (adListener != null) {
                    adListener.onRewardVerified();
                }
            }

            @Override
            public void onPlayTime(long time) {
                // The time is stored, not forwarded; onClose passes it on only for a rewarded
                // play. Outside click mode any report marks the reward, but only when the caller
                // gave a listener.
                videoPlayTime = time;
                if (null != adListener) {
                    if (!shouldShowRewardVideo()) {
                        rewarded = true;
                    }
                }
            }

            @Override
            public void onLoaded() {
                if (adListener != null) {
                    adListener.onLoaded();
                }
            }

            @Override
            public void onClose(long time) {
                if (countdownTimer != null) countdownTimer.cancel();
                // In click mode without a click, the caller gets no close here; the tips dialog
                // sends its own close and play time later, and no interstitial follows on this
                // path.
                if (!rewarded && shouldShowRewardVideo()) {
                    showClickVideoTips(act, adListener);
                } else {
                    if (adListener != null) {
                        if (rewarded) {
                            // Play time reaches the caller before the close, and only for a
                            // rewarded play.
                            adListener.onPlayTime(videoPlayTime);
                        }
                        adListener.onClose(time);
                    }

                    //激励视频后按间隔弹出插屏广告
                    showRewardAfterInterstitial(act);
                }
            }

            @Override
            public void onReady(AdInfo info) {
                if (adListener != null) {
                    adListener.onReady(info);
                }
                // Counting before the countdown starts lets the click-mode check inside the
                // countdown see this ad's count.
                countAdImpression();
                countdownRound = 0;
                startCountdown(5000);
            }

            @Override
            public void onShowFailed(AdError error) {
                if (adListener != null) {
                    adListener.onShowFailed(error);
                }
                if (countdownTimer != null) countdownTimer.cancel();
            }
        });
    }

    private static void showClickVideoTips(Activity act, InterstitialAdListener adListener) {
        ClickVideoTipsDialog clickVideoTipsDialog = new ClickVideoTipsDialog(act, new ClickVideoTipsDialog.OnTipsListener() {

            @Override
            public void onDismiss() {

            }

            @Override
            public void onConfirm(long time) {
                // Confirming the dialog takes the place of the ad's close event and passes the
                // dialog's time to the caller.
                if (adListener != null) {
                    adListener.onClose(time);
                }
            }

            @Override
            public void onPlayTime(long time) {
                if (adListener != null) {
                    adListener.onPlayTime(time);
                }
            }
        });

        clickVideoTipsDialog.show();
    }

    private static boolean shouldShowRewardVideo() {
        // Returns true only when the level-hide list lacks "2", interval and counter are both
        // nonzero, the risk manager does not report no-install ads, and the counter has reached
        // the interval.
        boolean isRewarded = false;
        LevelHideBean hideBean = QuickManager.INSTANCE.getLevelHideBean();
        if (hideBean != null && hideBean.getHideOtherList() != null) {
            List<String> hideOtherList = hideBean.getHideOtherList();
            for (int i = 0; i < hideOtherList.size(); i++) {
                if ("2".equals(hideOtherList.get(i))) {
                    isRewarded = true;
                    break;
                }
            }
        }
        if (isRewarded) {
            return false;
        }
        if (clickInterval == 0 || clickCounter == 0) {
            return false;
        }
        if (RiskAdManager.getInstance().isNoInstallAd()) {
            return false;
        }
        // With an interval of 4, click mode is on from the fourth ready ad until a click in click
        // mode resets the counter.
        return clickCounter >= clickInterval;
    }

    /**
     * 激励视频看完后按配置的间隔弹出插屏广告
     */
    public static void showRewardAfterInterstitial(final Activity act) {
        //达到配置的间隔次数才展示插屏广告
        if (isInterstitialIntervalReached()) {
            // Resetting before the load starts the next interval count from zero; the null
            // listener means no caller receives events from this interstitial.
            interstitialCounter = 0;
            InterstitialAdManager.getInstance().loadAd(act, AdConfig.mAdConfigBean.getInterstitialID(), ContentConfig.mBaseFinalBean.getHzAdLocation().getReward_video_after(), null);
        }
    }
}
